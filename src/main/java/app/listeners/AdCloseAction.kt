package app.listeners

/**
 * An ad callback with nothing to do; returns Unit.
 */
object AdCloseAction : Function0<Unit> {
    override fun invoke() = Unit
}
