/*
 * Completes a suspended folder load. A non-empty result replaces the activity's folders, and an
 * empty one keeps the existing list. The continuation then resumes with activity.folders, and
 * invoking this twice throws IllegalStateException.
 */
package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import app.files.FileFolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MediaFoldersCallback(val activity: MediaAlbumActivity, val continuation: Continuation<ArrayList<FileFolder>>) : Function1<ArrayList<FileFolder>, Unit> {
    override fun invoke(imageFolders: ArrayList<FileFolder>) {
        if (imageFolders.isNotEmpty()) {
            activity.folders = imageFolders
        }
        continuation.resume(activity.folders)
    }
}
