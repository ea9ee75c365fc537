/*
 * Opens the detail screen for a tapped album and ignores anything that is not a FileFolder. A
 * folder's files are cached in AppUtils, counted as videos or images on the activity, and sent by
 * folder name and counts to MediaDetailActivity, which is started for a result.
 */
package app.listeners

import android.content.Intent
import app.files.FileFolder
import app.locker.util.AppUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class MediaAlbumOpener(private val activity: MediaAlbumActivity) : (Any, Int) -> Unit {

    override operator fun invoke(obj: Any, position: Int) {

        if (obj is FileFolder) {
            val folder = obj

            AppUtils.cachedApps = ArrayList(folder.fileList)

            // Both counters are activity fields, so they are reset before each count.
            activity.selectionCount = 0
            activity.mediaType = 0

            // Only a type of exactly "Video" counts as video; for example, two Video and three
            // Image files give 2 and 3.
            for (item in folder.fileList) {

                if (item.type == "Video") {
                    activity.mediaType++
                } else
                    activity.selectionCount++

            }

            val intent = Intent(activity, MediaDetailActivity::class.java)

            intent.putExtra("folder", folder.folderName)
            intent.putExtra("videoSize", activity.mediaType)
            intent.putExtra("imageSize", activity.selectionCount)
            intent.putExtra("isFromVault", false)
            activity.startActivityForResult(intent, 4545)

        }
    }

}
