/*
 * Keeps an in-memory list of media rows tied to real files under external storage, serves them
 * through a provider registered under the media authority, and deletes a row together with its
 * file. ScannerShadow replaces the media scanner so that each scanned path is answered with the
 * uri the current FakeMediaStore gives it. install must run before any scan. Until it does,
 * current is null and every scanned path gets a null uri.
 */
package app.vault

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContentResolver

/**
 * The device's media store as the vault reads it: files in shared storage with their rows in the
 * images and videos tables (authority "media"); deleting a row deletes its file, as on a phone.
 */
class FakeMediaStore : ContentProvider() {
    /**
     * The video flag picks the table the row lives in. It picks both the uri that uriOf builds and
     * the queries that return the row.
     */
    class Row(val id: Long, val file: File, val bucket: String, val video: Boolean)

    /**
     * Rows are kept in insertion order. query hands them back reversed, so the newest comes first.
     */
    val rows = ArrayList<Row>()
    /** Files whose row the store will not delete, as newer platforms refuse another app's media. */
    val refused = HashSet<File>()

    /**
     * Writes a repeating byte pattern so the file has a real length to report as SIZE. With no
     * deletes in between, ids run 1, 2, 3 in the order of adding.
     */
    fun add(bucket: String, name: String, video: Boolean = false, bytes: Int = 3000): File {
        /**
         * For example, add("Camera", "a.jpg") creates <external storage>/DCIM/Camera/a.jpg,
         * including any missing folders.
         */
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/$bucket/$name")
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(bytes) { (it * 7).toByte() })
        rows.add(Row(rows.size + 1L, file, bucket, video))
        return file
    }

    /**
     * Matches on the absolute path and returns null when no row has it. An image row with id 2
     * gives the images content uri with /2 appended.
     */
    fun uriOf(path: String): Uri? = rows.firstOrNull { it.file.absolutePath == path }?.let {
        ContentUris.withAppendedId(if (it.video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.id)
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // Only a "video" path segment selects the video table; any other uri is answered with the
        // image rows.
        val video = uri.pathSegments.contains("video")
        val cursor = MatrixCursor(projection)
        // Selection, its arguments and sortOrder are ignored. Ids 1, 2, 3 come back as 3, 2, 1.
        for (row in rows.filter { it.video == video }.reversed()) {
            // Callers must pass a projection. Any column not matched below gets id × 1000, for
            // example 2000 for row 2.
            cursor.addRow(projection!!.map {
                when (it) {
                    MediaStore.MediaColumns._ID -> row.id
                    MediaStore.MediaColumns.DATA -> row.file.absolutePath
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> row.bucket
                    MediaStore.MediaColumns.SIZE -> row.file.length()
                    // Every row reports the same fixed duration of 65,000 ms.
                    MediaStore.MediaColumns.DURATION -> 65_000L
                    else -> row.id * 1000
                }
            })
        }
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // Finds the row by rebuilding each row's uri and comparing. An unknown uri returns 0 and
        // touches no file.
        val row = rows.firstOrNull { uriOf(it.file.absolutePath) == uri } ?: return 0
        // The exception is thrown before anything is removed, so a refused file keeps both its row
        // and its bytes.
        if (row.file in refused) throw SecurityException("not owned")
        rows.remove(row)
        row.file.delete()
        return 1
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /**
         * Set by install and read by ScannerShadow; a later install replaces it.
         */
        var current: FakeMediaStore? = null

        fun install(context: Context): FakeMediaStore = FakeMediaStore().also {
            // Attaching the provider info gives the provider its context and authority before the
            // resolver starts routing calls to it.
            it.attachInfo(context, ProviderInfo().apply { authority = MediaStore.AUTHORITY; exported = true })
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, it)
            current = it
        }
    }
}

/** The media scanner: answers each scanned path with its media store uri (null when not indexed). */
@Implements(MediaScannerConnection::class)
class ScannerShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?,
                     callback: MediaScannerConnection.OnScanCompletedListener?) {
            // Calls back once per path, synchronously and in order. A null callback is skipped and
            // mimeTypes are never read.
            for (path in paths) {
                callback?.onScanCompleted(path, FakeMediaStore.current?.uriOf(path))
            }
        }
    }
}
