/*
 * Handles a click by dismissing the given dialog; both kind branches do the same, so kind has no
 * effect on the result.
 */
package app.listeners

class DialogDismissClickListener(val dialog: androidx.appcompat.app.AlertDialog, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        return when (kind) {
            0 -> onClick0(v)
            else -> onClick1(v)
        }
    }
    private fun onClick0(v: android.view.View) {
        dialog.dismiss()
    }
    private fun onClick1(v: android.view.View) {
        dialog.dismiss()
    }
}
