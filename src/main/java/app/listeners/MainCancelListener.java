/*
 * On dialog cancel, sets RatingTouchHook's static listener to null so the field no longer refers
 * to any listener.
 */
package app.listeners;

import android.content.DialogInterface;

public final class MainCancelListener implements DialogInterface.OnCancelListener {

    public static final MainCancelListener INSTANCE = new MainCancelListener();

    @Override
    public void onCancel(DialogInterface dialog) {
        com.willy.ratingbar.RatingTouchHook.listener = null;
    }
}
