/*
 * Runs one of two deferred UI actions picked by kind. The target must be the matching type or the
 * cast throws, and any other kind does nothing.
 */
package app.listeners

import app.locker.util.AppUtils
import app.vault.RateDialogLambda
import app.vault.VaultFragment
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

class ActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MediaViewerActivity
                val callback = activity.pageChangeCallback
                callback.onPageSelected(activity.binding.viewPagerX.currentItem)
            }
            1 -> {
                val fragment = target as VaultFragment
                // The flag is cleared even when the dialog is gone and the rest is skipped.
                AppUtils.isPendingRefresh = false
                val dialog = fragment.processingDialog
                if (dialog == null || !dialog.isShowing) return
                fragment.resetSelectionUi()
                fragment.showAdThenInvoke(RateDialogLambda(fragment))
            }
        }
    }
}
