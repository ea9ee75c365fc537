/*
 * Replaces the pager adapter's items with the given list and redraws every page. Clearing first
 * prevents duplicates. A null adapter means nothing happens.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class MediaListUpdater(
    private val activity: MediaViewerActivity,
    private val data: ArrayList<PelleTroData>
) {

    fun run() {
        activity.mediaPageAdapter?.run {
            items.apply {
                clear()
                addAll(data)
            }
            notifyDataSetChanged()
        }
    }
}
