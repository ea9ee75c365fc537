/*
 * Sets RatingTouchHook's static listener field to null on every dismissal, so it is cleared
 * however the dialog ends.
 */
package app.listeners;

import android.content.DialogInterface;

public final class MediaDetailDismissListener2 implements DialogInterface.OnDismissListener {

    public static final MediaDetailDismissListener2 INSTANCE = new MediaDetailDismissListener2();

    @Override
    public void onDismiss(DialogInterface dialog) {
        com.willy.ratingbar.RatingTouchHook.listener = null;
    }
}
