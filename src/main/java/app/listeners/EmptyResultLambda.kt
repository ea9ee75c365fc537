/*
 * A shared callback that does nothing when invoked, for callers that require a no-argument lambda.
 */
package app.listeners

object EmptyResultLambda : () -> Unit {
    override fun invoke() {
    }
}
