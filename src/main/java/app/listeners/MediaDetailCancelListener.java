/*
 * Resets RatingTouchHook's static listener field to null when the user cancels the dialog, for
 * example with back.
 */
package app.listeners;

import android.content.DialogInterface;

public final class MediaDetailCancelListener implements DialogInterface.OnCancelListener {

    public static final MediaDetailCancelListener INSTANCE = new MediaDetailCancelListener();

    @Override
    public void onCancel(DialogInterface dialog) {
        com.willy.ratingbar.RatingTouchHook.listener = null;
    }
}
