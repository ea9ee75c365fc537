/*
 * Only logs the scanned path and the resulting URI, under the owning VaultFragment's log tag.
 */
package app.vault

import android.media.MediaScannerConnection
import android.net.Uri
import app.locker.util.logMessage

internal class MediaScanListener2(
    private val owner: VaultFragment
) : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        logMessage("Scanned " + path + ":", owner.logTag)
        // uri is null if the scan failed.
        logMessage("-> uri=$uri", owner.logTag)
    }
}
