package app.vault

import android.content.DialogInterface

class SettingsDismissListener(private val fragment: VaultFragment) :
    DialogInterface.OnDismissListener {
    /**
     * Closing the dialog changes no state, however it is dismissed.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        // Nothing to do when the dialog closes.
    }
}
