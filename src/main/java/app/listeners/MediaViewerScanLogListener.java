/*
 * Writes the scanned path, then the uri of each finished media scan, to the info log tagged
 * ExternalStorage; a failed scan's uri prints as null.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaViewerScanLogListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final MediaViewerScanLogListener INSTANCE = new MediaViewerScanLogListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
}
