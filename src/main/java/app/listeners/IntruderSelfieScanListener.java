/*
 * Reports a completed media scan through the app's logMessage helper, tagged ExternalStorage:
 * first the path followed by a colon, then the uri, which is null after a failed scan.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.locker.util.ImageUtilsKt;

public final class IntruderSelfieScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final IntruderSelfieScanListener INSTANCE = new IntruderSelfieScanListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
        ImageUtilsKt.logMessage("Scanned " + path + ':', "ExternalStorage");
        ImageUtilsKt.logMessage("-> uri=" + uri, "ExternalStorage");
    }
}
