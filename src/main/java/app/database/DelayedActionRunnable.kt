/*
 * Runnable that applies one of two UI updates, chosen by kind, to a LockWindow or a
 * MediaDetailActivity. Kinds outside 1 and 2 do nothing, and that includes 3.
 */
package app.database

import android.view.View
import androidx.core.content.ContextCompat
import app.click.listeners.LockWindow
import app.locker.util.AppUtils
import app.listeners.NoOpAction
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class DelayedActionRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * kind 1 clears the lock window's fingerprint error, 2 refreshes the vault folder screen;
     * target must match its branch's cast.
     */
    override fun run() {
        // The outer range lets 1..3 through, but only the inner branches act.
        when (this.kind) {
            in 1..3 -> when (this.kind) {
                1 -> with(this.target as LockWindow) {
                    viewBinding?.tvError?.visibility = View.GONE
                    // A null tint list drops the icon's tint, so the fingerprint drawable shows
                    // its own colours again.
                    viewBinding?.ivFingerprint?.imageTintList = null
                }

                2 -> with(this.target as MediaDetailActivity) {
                    // The shared AppUtils flag is reset before pelleTroList is pushed into the
                    // adapter.
                    AppUtils.isPendingRefresh = false
                    vaultAdapter?.updateList(pelleTroList)
                    // A null dialog compares unequal to true, so the icon reset, selection clear
                    // and ad only happen while a dialog is actually showing.
                    if (processingDialog?.isShowing == true) {
                        binding.rightIcon.setImageDrawable(ContextCompat.getDrawable(
                            this,
                            com.zennolix.applocker.lockapps.password.locker.R.drawable.unselect_01))
                        vaultAdapter?.clearSelection()
                        MediaDetailActivity.showInterAdThen(this, NoOpAction)
                    }

                    // A null adapter yields null, not 0, so the screen closes only when an adapter
                    // exists and is empty.
                    if (vaultAdapter?.itemCount == 0) {
                        this.finish()
                    }
                }

            }

        }
    }
}
