package com.zennolix.applocker.lockapps.password.locker.ui.activities

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class RemoveMediaFileCoroutine(
    private val activity: MediaViewerActivity,
    private val item: PelleTroData
) {

    /**
     * The caller runs this on Dispatchers.IO, because restoreMedia works on files.
     */
    suspend fun run() {
        MediaViewerActivity.restoreMedia(activity, item)
    }
}
