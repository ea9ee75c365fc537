/*
 * Closes the dialog captured at construction when a view is clicked; the listener keeps no other
 * state, and a null dialog makes every click a no-op.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses the given dialog, if any; both kinds behave the same.
 */
public final class DialogDismissClickListener2 implements View.OnClickListener {

    public final int kind;
    public final Dialog dialog;

    public DialogDismissClickListener2(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any int is accepted for kind: values other than 0 fall to the default branch, so kind 5
        // acts exactly like 0.
        switch (kind) {
            case 0: {
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
