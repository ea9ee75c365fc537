package app.database

import android.view.View
import lock.LockOverlay
import tasks.TaskHost

class ClearFieldsRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as DatabaseHolder
                holder.holder.onQuery("TRANSACTION SUCCESSFUL", emptyList())
            }
            1 -> {
                val s = target as LockOverlay
                // Each binding may be null; missing views are skipped.
                s.viewBinding?.statusText?.visibility = View.GONE
                s.viewBinding?.fingerprintIcon?.imageTintList = null
                s.pinBinding?.pinView?.setText("")
            }
            else -> {
                val f = target as TaskHost
                TaskHost.complete(f)
            }
        }
    }
}
