package app.listeners

import app.locker.util.AppUtils
import app.runnables.PendingTaskRunnable
import app.tasks.PendingTask
import app.vault.RateDialogLambda
import app.vault.VaultFragment
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.applovin.impl.t9_2
import com.applovin.impl.x4_2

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
                AppUtils.isPendingRefresh = false
                val dialog = fragment.dialog
                if (dialog == null || !dialog.isShowing) return
                fragment.resetSelectionUi()
                fragment.showAdThenInvoke(RateDialogLambda(fragment))
            }
            2 -> {
                t9_2.E(target as t9_2)
            }
            3 -> {
                x4_2.h(target as x4_2)
            }
            else -> {
                val task = target as PendingTask
                task.taskExecutor.execute(PendingTaskRunnable(task))
            }
        }
    }
}
