/*
 * Shared action that does nothing, for callers that need a callback.
 */
package app.listeners

object NoOpAction : () -> Unit {

    override fun invoke() {
        // Does nothing.
    }
}
