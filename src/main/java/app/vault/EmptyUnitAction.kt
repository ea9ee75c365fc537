package app.vault

/**
 * Shared no-op `() -> Unit` action.
 */
object EmptyUnitAction : () -> Unit {
    /**
     * One shared instance, so every use is the same object.
     */
    override fun invoke() {}
}
