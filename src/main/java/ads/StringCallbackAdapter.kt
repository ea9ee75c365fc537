/*
 * Passes each string on to the optional callback; when there is no callback, calls are ignored.
 */
package ads

class StringCallbackAdapter(
    private val callback: ((String) -> Unit)?,
) : (String) -> Unit {

    override fun invoke(value: String) {
        callback?.invoke(value)
    }
}
