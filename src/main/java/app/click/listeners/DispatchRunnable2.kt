package app.click.listeners

import android.view.View

class DispatchRunnable2(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 undoes the fingerprint lockout display: it clears the icon tint and hides the
            // locked text.
            0 -> {
                val lockWindow = target as LockWindow
                lockWindow.viewBinding?.ivFingerprint?.imageTintList = null
                lockWindow.viewBinding?.tvFingerprintToast?.visibility = View.GONE
            }
        }
    }
}
