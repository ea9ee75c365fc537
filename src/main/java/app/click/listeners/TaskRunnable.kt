/*
 * Runs a delayed UI step chosen by kind. Kind 0 clears the lock window's fingerprint tint and
 * hides its toast.
 */
package app.click.listeners

import android.view.View

class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val s = target as LockWindow; s.viewBinding?.ivFingerprint?.imageTintList = null; s.viewBinding?.tvFingerprintToast?.visibility = View.GONE }
        }
    }
}
