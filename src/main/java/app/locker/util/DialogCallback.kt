/*
 * Callback contract with separate hooks for confirming and cancelling a dialog.
 */
package app.locker.util

interface DialogCallback {
    fun onConfirm()
    fun onCancel()
}
