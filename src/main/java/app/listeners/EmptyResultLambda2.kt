/*
 * A no-argument callback whose invoke does nothing and returns Unit.
 */
package app.listeners

object EmptyResultLambda2 : Function0<Unit> {
    override fun invoke() {
    }
}
