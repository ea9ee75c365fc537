/*
 * A shared zero-argument callback that does nothing, for callers that need a placeholder.
 */
package app.listeners

object NoOpLambda : Function0<Unit> {
    override fun invoke() {
    }
}
