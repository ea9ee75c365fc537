/*
 * Relays a dialog cancel to the owning sheet's listener, if one is attached.
 */
package app.camouflage

import android.content.DialogInterface

class DismissCancelListener(private val owner: IconCamouflageSheet) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        owner.listener?.onCancelled()
    }
}
