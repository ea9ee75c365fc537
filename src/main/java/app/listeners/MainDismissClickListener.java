/*
 * Dismisses the dialog whose button was clicked; the button index is ignored, so every button
 * closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class MainDismissClickListener implements DialogInterface.OnClickListener {

    public static final MainDismissClickListener INSTANCE = new MainDismissClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
