/*
 * On the main thread, removes the current page from the adapter, posts an ActionRunnable to the
 * pager and shows a short success Toast.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.listeners.ActionRunnable
import android.widget.Toast

internal class RestoreMediaFinishAction(
    private val activity: MediaViewerActivity // Encapsulating activity instance
) {

    fun run() {
        activity.mediaPageAdapter?.removeItem(activity.binding.viewPagerX.currentItem)
        // post queues the runnable on the pager's message queue, so it runs after this method
        // returns rather than inline.
        activity.binding.viewPagerX.post(ActionRunnable(activity, 0))
        Toast.makeText(activity, "Files restored successfully", Toast.LENGTH_SHORT).show()
    }
}
