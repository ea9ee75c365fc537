package app.database

import android.view.View
import app.click.listeners.LockWindow
import app.locker.util.AppUtils
import app.listeners.NoOpAction
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import java.util.Arrays

class DelayedActionRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * kind 0 resets table tracking, 1 to 3 update UI or delegate, anything else delegates; target
     * must match its branch's cast.
     */
    override fun run() {
        when (this.kind) {
            0 -> with(this.target as TableStateTracker) {
                // Takes the tracker lock, then the trigger state's lock, so both flags change
                // together; code taking both locks should keep this order.
                synchronized(this) {
                    focusGained = false
                    with(triggerState) {
                        synchronized(this) {
                            // Clearing every state and setting needsSync marks all entries for a
                            // fresh sync.
                            Arrays.fill(states, false)
                            needsSync = true
                        }
                    }
                }
            }
            in 1..3 -> when (this.kind) {
                1 -> with(this.target as LockWindow) {
                    isOpen

                    viewBinding?.statusText?.visibility = View.GONE
                    viewBinding?.appIcon?.imageTintList = null
                }

                2 -> with(this.target as MediaDetailActivity) {
                    AppUtils.isPendingRefresh = false
                    vaultAdapter?.updateList(pelleTroList)
                    // While the processing dialog shows: reset the icon, clear selection, then
                    // show the ad with no follow-up.
                    if (processingDialog?.isShowing == true) {
                        binding.rightIcon.setImageDrawable(g0.a_2.a_3.b(
                            this,
                            com.zennolix.applocker.lockapps.password.locker.R.drawable.unselect_01))
                        vaultAdapter?.clearSelection()
                        showInterAdThen(NoOpAction)
                    }

                    // An empty vault list closes the screen.
                    if (vaultAdapter?.itemCount == 0) {
                        this.finish()
                    }
                }

                3 -> com.applovin.impl.sdk.f_2.a(this.target as com.applovin.impl.sdk.f_2)
            }

            else -> com.vungle.ads.b_2.b.a(this.target as com.vungle.ads.b_2)
        }
    }
}
