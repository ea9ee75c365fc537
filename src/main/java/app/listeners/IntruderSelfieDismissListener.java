/*
 * Resets the AppUtils storage-dialog-shown flag to false on every dismissal, so it is cleared
 * whether the dialog was cancelled or closed by a button.
 */
package app.listeners;

import android.content.DialogInterface;

public final class IntruderSelfieDismissListener implements DialogInterface.OnDismissListener {

    public static final IntruderSelfieDismissListener INSTANCE = new IntruderSelfieDismissListener();

    @Override
    public void onDismiss(DialogInterface dialog) {
        app.locker.util.AppUtils.INSTANCE.setStorageDialogShown(false);
    }
}
