/*
 * Wraps an optional action as a Unit-taking function; a null action does nothing.
 */
package ads

class ClickActionAdapter(
    private val action: (() -> Unit)?,
) : (Unit) -> Unit {

    override fun invoke(value: Unit) {
        action?.invoke()
    }
}
