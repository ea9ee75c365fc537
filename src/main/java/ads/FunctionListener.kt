/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value straight through.
 */
package ads

import androidx.lifecycle.Observer

internal class FunctionListener(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
