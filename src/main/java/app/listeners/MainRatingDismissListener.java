/*
 * Nulls RatingTouchHook's static listener whenever the dialog is dismissed, covering a cancel as
 * well as a button close.
 */
package app.listeners;

import android.content.DialogInterface;

public final class MainRatingDismissListener implements DialogInterface.OnDismissListener {

    public static final MainRatingDismissListener INSTANCE = new MainRatingDismissListener();

    @Override
    public void onDismiss(DialogInterface dialog) {
        com.willy.ratingbar.RatingTouchHook.listener = null;
    }
}
