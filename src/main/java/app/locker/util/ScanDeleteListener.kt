package app.locker.util

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import java.io.File

class ScanDeleteListener(val encryptor: MediaEncryptor, val context: Context) :
    MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // The scanner passes a null uri when it cannot index the path, so the original file stays
        // on disk. When the media store refuses the delete, the file is deleted by its path.
        if (uri != null) {
            try {
                if (context.contentResolver.delete(uri, null, null) > 0) {
                    Log.e("FileEncrypter", "-----deleted--------")
                }
            } catch (e: Exception) {
                Log.e("FileEncrypter", "-----deleted failed--------")
                val needDelList = ArrayList<Uri>()
                needDelList.add(uri)
                path?.let { File(it).delete() }
            }
        }

    }
}
