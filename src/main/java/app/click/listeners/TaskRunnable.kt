package app.click.listeners

import android.view.View
import mc.`b_2$a`
import mc.b_2
import yc.f_2

/**
 * kind selects the action; target must match that branch's type or the cast throws
 * ClassCastException.
 */
class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val s = target as LockWindow; s.viewBinding?.fingerprintIcon?.imageTintList = null; s.viewBinding?.statusText?.visibility = View.GONE }
            1 -> { val s = target as com.google.android.exoplayer2.drm.a_2; s.b(null) }
            2 -> { val s = target as b_2; `b_2$a`.b(s) }
            else -> { val s = target as f_2; f_2.b(s) }
        }
    }
}
