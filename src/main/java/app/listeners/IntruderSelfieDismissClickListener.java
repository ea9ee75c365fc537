/*
 * Closes whatever dialog fired the button click; it ignores which button was pressed, so one
 * shared instance serves any button.
 */
package app.listeners;

import android.content.DialogInterface;

public final class IntruderSelfieDismissClickListener implements DialogInterface.OnClickListener {

    public static final IntruderSelfieDismissClickListener INSTANCE = new IntruderSelfieDismissClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
