/*
 * Holds a process-wide enabled flag, which @JvmField exposes as a static field, and a private
 * Observer adapter around a function.
 */
package app.vault

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

object VaultFlags {
    @JvmField
    var enabled = false

    private class LiveDataObserverAdapterA(
        private val function: Function1<Any?, Unit>,
    ) : Observer<Any?>, FunctionAdapter {
        /**
         * Equal to any observer that is also a FunctionAdapter wrapping the same function, with a
         * matching hashCode, so LiveData treats two adapters of one lambda as one observer.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter &&
                this.function == other.getFunctionDelegate()
        }

        override fun hashCode(): Int = this.function.hashCode()

        override fun onChanged(value: Any?) {
            this.function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> = this.function
    }
}
