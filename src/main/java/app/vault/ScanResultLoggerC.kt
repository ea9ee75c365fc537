/*
 * Logs each finished media scan under the fragment's logTag: first the path, then the uri, which
 * is null when scanning failed.
 */
package app.vault

import android.media.MediaScannerConnection
import android.net.Uri
import app.locker.util.logMessage

class ScanResultLoggerC(private val fragment: VaultFragment) :
    MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        logMessage("Scanned $path:", fragment.logTag)
        logMessage("-> uri=$uri", fragment.logTag)
    }
}
