package com.zennolix.applocker.lockapps.password.locker.ui.activities

internal class RestoreVaultFinishAction(
    private val activity: MediaViewerActivity // Encapsulating activity instance
) {

    fun run() {
        activity.mediaPageAdapter?.refreshItem(activity.binding.viewPagerX.currentItem)
        // Posted so the update task runs after this call returns.
        activity.binding.viewPagerX.post(PagerUpdateTask(activity, 2))
    }
}
