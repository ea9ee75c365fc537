package app.vault

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.FunctionAdapter

private class LiveDataObserverAdapterB(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    /**
     * Matches any observer wrapping the same function, so removing with a fresh wrapper finds the
     * one LiveData holds.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            this.function == other.getFunctionDelegate()
    }

    /**
     * Kept consistent with equals.
     */
    override fun hashCode(): Int {
        return this.function.hashCode()
    }

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = this.function
}

/**
 * Uses the activity's store, so the view model is shared with the activity and its other
 * fragments.
 */
private class FragmentViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if the fragment is not attached.
        return fragment.requireActivity().viewModelStore
    }
}

/**
 * Factory comes from the same activity that owns the store.
 */
private class FragmentViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
