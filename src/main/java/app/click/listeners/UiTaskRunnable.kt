package app.click.listeners

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.applovin.impl.rg
import com.applovin.impl.u9_2

/**
 * kind picks the action and target must be of that branch's type; kind 1 does nothing unless the
 * activity's created flag is set.
 */
class UiTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val s = target as LockWindow; s.viewBinding?.hintText?.visibility = View.GONE; s.viewBinding?.hintText?.text = ""; s.pinBinding?.pinView?.setText("") }
            1 -> { val s = target as LockActivity; if (s.created) { s.activityBinding?.lockIcon?.setImageTintList(null); s.activityBinding?.lockedView?.visibility = View.GONE } }
            2 -> { val s = target as rg; rg.j(s) }
            else -> { val s = target as u9_2; u9_2.D(s) }
        }
    }
}
