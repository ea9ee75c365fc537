/*
 * Clears the static listener field on RatingTouchHook when the dialog is cancelled, dropping the
 * reference that field held.
 */
package app.listeners;

import android.content.DialogInterface;

public final class MainCancelDismissListener implements DialogInterface.OnCancelListener {

    public static final MainCancelDismissListener INSTANCE = new MainCancelDismissListener();

    @Override
    public void onCancel(DialogInterface dialog) {
        com.willy.ratingbar.RatingTouchHook.listener = null;
    }
}
