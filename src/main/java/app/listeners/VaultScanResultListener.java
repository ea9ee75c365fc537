/*
 * Reports only the path of each completed media scan, at info level with the VaultActivity tag,
 * leaving the uri argument unused.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class VaultScanResultListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final VaultScanResultListener INSTANCE = new VaultScanResultListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("VaultActivity", "Scanned " + path + ":");
    }
}
