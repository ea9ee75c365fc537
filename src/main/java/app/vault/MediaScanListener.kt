/*
 * Logs each finished media scan, with its path and resulting content URI, under the fragment's log
 * tag.
 */
package app.vault

import android.media.MediaScannerConnection
import android.net.Uri
import app.locker.util.logMessage

class MediaScanListener(val fragment: IntruderListFragment) :
    MediaScannerConnection.OnScanCompletedListener {

    /**
     * A null path or uri appears as "null" in the logged text.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {
        logMessage(
            "Scanned $path:",
            fragment.logTag
        )
        logMessage(
            "-> uri=$uri",
            fragment.logTag
        )
    }
}
