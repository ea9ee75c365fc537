/*
 * Binds the view that the stub inflates into a CounterBinding and stores it in the owning
 * LockWindow's countdownBinding; a null view throws.
 */
package app.click.listeners

import android.view.View
import android.view.ViewStub
import app.ui.binding.CounterBinding

/**
 * Listener to initialize countdownBinding
 */
internal class LockScreenBindingListener(private val owner: LockWindow) : ViewStub.OnInflateListener {
    override fun onInflate(
        stub: ViewStub?,
        view: View?
    ) {
        owner.countdownBinding = CounterBinding.bind(view!!)
    }
}
