package app.click.listeners

import android.view.View

class DispatchRunnable2(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 undoes the fingerprint lockout display: it clears the icon tint and hides the
            // locked text. Other kinds forward the target to the matching static call.
            0 -> {
                val lockWindow = target as LockWindow
                lockWindow.viewBinding?.fingerprintIcon?.imageTintList = null
                lockWindow.viewBinding?.lockedText?.visibility = View.GONE
            }

            1 -> {
                com.applovin.impl.sdk.j_2.j(target as com.applovin.impl.sdk.j_2)
            }

            2 -> {
                mc.b_2.a.c(target as mc.b_2)
            }

            else -> {
                yc.f_2.h(target as yc.f_2)
            }
        }
    }
}
