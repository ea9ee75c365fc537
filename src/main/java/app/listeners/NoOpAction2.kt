package app.listeners

/**
 * One shared, stateless callback for places that need a () -> Unit doing nothing.
 */
object NoOpAction2 : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
