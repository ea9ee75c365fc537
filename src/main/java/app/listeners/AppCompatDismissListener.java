/*
 * Clears the AppUtils storage-dialog-shown flag whenever the dialog it is attached to closes,
 * whatever route closed it.
 */
package app.listeners;

import android.content.DialogInterface;

public final class AppCompatDismissListener implements DialogInterface.OnDismissListener {

    public static final AppCompatDismissListener INSTANCE = new AppCompatDismissListener();

    @Override
    public void onDismiss(DialogInterface dialog) {
        app.locker.util.AppUtils.INSTANCE.setStorageDialogShown(false);
    }
}
