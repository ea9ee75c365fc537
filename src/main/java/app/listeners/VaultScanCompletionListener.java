/*
 * Logs at info level under the VaultActivity tag each path a media scan has finished with; the
 * resulting uri is ignored.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class VaultScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final VaultScanCompletionListener INSTANCE = new VaultScanCompletionListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("VaultActivity", "Scanned " + path + ":");
    }
}
