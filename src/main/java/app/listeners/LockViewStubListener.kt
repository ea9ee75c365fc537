/*
 * Once the lock screen's ViewStub inflates, binds the inflated view as a CounterBinding and stores
 * it as the activity's header binding.
 */
package app.listeners

import android.view.View
import android.view.ViewStub
import app.ui.binding.CounterBinding
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity

class LockViewStubListener(private val activity: LockActivity) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub?, inflated: View?) {

        activity.headerBinding = CounterBinding.bind(inflated!!)


    }
}
