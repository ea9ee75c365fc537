/*
 * For kind 1, resets a LockWindow's input: it hides the error text, removes the fingerprint tint
 * and empties the PIN field, and safe calls skip any null binding. Other kinds do nothing.
 */
package app.database

import android.view.View
import app.click.listeners.LockWindow

class ClearFieldsRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val s = target as LockWindow
                s.viewBinding?.tvError?.visibility = View.GONE
                s.viewBinding?.ivFingerprint?.imageTintList = null
                s.pinBinding?.etPin?.setText("")
            }
        }
    }
}
