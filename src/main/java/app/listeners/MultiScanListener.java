package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import app.locker.util.ImageUtilsKt;

/**
 * Scan-completion listener with two variants: {@link #LOGGING} logs the scanned path and uri through the app's
 * logger, {@link #DEFAULT} logs them through {@link Log}.
 */
public final class MultiScanListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Kind 0 logs through the app's logger.
     */
    public static final MultiScanListener LOGGING = new MultiScanListener(0);
    /**
     * Any kind other than 0, for example 7, behaves like DEFAULT.
     */
    public static final MultiScanListener DEFAULT = new MultiScanListener(1);

    public final int kind;

    public MultiScanListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Only 0 is tested; every other value takes the default branch.
        switch (kind) {
            case 0: {
                ImageUtilsKt.logMessage("Scanned " + path + ':', "ExternalStorage");
                // A null uri prints as "-> uri=null".
                ImageUtilsKt.logMessage("-> uri=" + uri, "ExternalStorage");
                return;
            }
            default: {
                // Each piece is a separate info-level line under the "ExternalStorage" tag.
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
                return;
            }
        }
    }
}
