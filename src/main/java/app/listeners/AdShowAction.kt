package app.listeners

/**
 * An ad callback with nothing to do; returns Unit.
 */
object AdShowAction : Function0<Unit> {
    override fun invoke() = Unit
}
