package listeners

import android.view.View
import android.view.ViewStub
import app.listeners.ActionClickListener3
import app.ui.binding.LockKeypadBinding
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity

/**
 * Binds the header of a lock being set once its stub inflates, and wires its PIN/pattern switch.
 */
class LockExtraInflateListener(private val activity: LockActivity) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        activity.keypadBinding = LockKeypadBinding.bind(inflated).also {
            it.switchText.setOnClickListener(ActionClickListener3(activity, 2))
        }
    }
}
