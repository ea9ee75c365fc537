package app.database

import com.google.android.exoplayer2.drm.b_2
import lock.LockOverlay
import tasks.TaskHost

class ExclusiveTxRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val target = target as DatabaseHolder
                target.holder.onQuery("BEGIN EXCLUSIVE TRANSACTION", emptyList())
            }
            1 -> {
                val target = target as LockOverlay
                target.refresh()
            }
            2 -> {
                com.applovin.impl.sdk.j_2.g(target as com.applovin.impl.sdk.j_2)
            }
            3 -> {
                val target = target as b_2.e_2
                // The d flag makes this branch run once; later runs do nothing.
                if (!target.d) {
                    val c = target.c
                    if (c != null) {
                        c.b(target.b)
                    }
                    // Removes itself from the owner's n collection before it is marked done.
                    target.`this$0`.n.remove(target)
                    target.d = true
                }
            }
            else -> {
                // Any kind other than 0 to 3 expects a TaskHost.
                TaskHost.begin(target as TaskHost)
            }
        }
    }
}
