/*
 * Zero-argument function that does nothing, for wherever a callback is required.
 */
package app.vault

object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
