/*
 * run builds the folder list in loadFolders, which queries images and then videos into one shared
 * map. It passes that list with the continuation to MediaFoldersCallback and waits until the
 * continuation is resumed. The list it is resumed with is what the adapter shows.
 */
package app.listeners

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.files.FileFolder
import app.files.FileItem
import app.locker.util.AppUtils
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the device albums (images and videos of the media store, grouped by folder) into the album
 * list, then hides the loading bar.
 */
class FetchMediaAlbumDataCoroutine(private val activity: MediaAlbumActivity) {

    suspend fun run() {
        val folders = suspendCoroutine<ArrayList<FileFolder>> { continuation ->
            MediaFoldersCallback(activity, continuation).invoke(loadFolders(activity))
        }
        // Adapter and views are changed only on the main thread; the query above runs on whichever
        // thread called run.
        withContext(Dispatchers.Main) {
            activity.folderAdapter.folders = ArrayList<Any>(folders)
            activity.folderAdapter.notifyDataSetChanged()
            activity.binding.loadingBar.visibility = View.GONE
        }
    }

    /**
     * Folders keep the order in which the media store lists them, newest first.
     */
    private fun loadFolders(context: Context): ArrayList<FileFolder> {
        // Insertion order decides the folder order. Images are read before videos, so a folder
        // holding only videos follows every folder with images. Example: newest images in A then
        // B, and videos in C and A, give folders A, B, C, with A's images listed before its
        // videos.
        val byFolder = LinkedHashMap<String, ArrayList<FileItem>>()
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Image", byFolder)
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Video", byFolder)
        return ArrayList(byFolder.map { FileFolder(it.key, it.value) })
    }

    /**
     * Cursor indices follow the projection: 0 id, 1 path, 2 album name, 3 size, 4 date added, 5
     * date modified, and 6 duration for videos only.
     */
    private fun query(
        context: Context,
        uri: Uri,
        type: String,
        byFolder: LinkedHashMap<String, ArrayList<FileItem>>
    ) {
        // Only the video table has a duration column on every Android version.
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED
        ) + if (type == "Video") arrayOf(MediaStore.Video.VideoColumns.DURATION) else arrayOf()
        // A null cursor adds nothing; use closes the cursor once it has been read.
        context.contentResolver.query(
            uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without a file path are skipped, and rows without an album name go under
                // the folder "0".
                val path = cursor.getString(1) ?: continue
                val folder = cursor.getString(2) ?: "0"
                val duration = if (type == "Video") AppUtils.formatElapsedMinutes(cursor.getLong(6)) else ""
                byFolder.getOrPut(folder) { ArrayList() }.add(
                    FileItem(
                        cursor.getLong(0), path, type, cursor.getLong(3),
                        cursor.getLong(4), cursor.getLong(5), duration
                    )
                )
            }
        }
    }
}
