package app.database

import callbacks.PendingCallback
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import com.applovin.impl.rg
import com.applovin.impl.u9_2
import handlers.EventHandler
import tasks.TaskHost

/**
 * kind selects the action, and target must have the type that branch casts to, or
 * ClassCastException is thrown.
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val target = target as DatabaseHolder
                // The statement is sent with an empty argument list.
                target.holder.onQuery("END TRANSACTION", emptyList())
            }
            1 -> {
                val target = target as SecurityActivity
                target.showQuestionPopup()
            }
            2 -> {
                rg.q(target as rg)
            }
            3 -> {
                com.applovin.impl.sdk.j_2.r(target as com.applovin.impl.sdk.j_2)
            }
            4 -> {
                u9_2.J(target as u9_2)
            }
            5 -> {
                val target = target as PendingCallback
                target.fire()
            }
            6 -> {
                EventHandler.Defaults.dispatch(target as EventHandler)
            }
            else -> {
                // Every kind above 6 expects a TaskHost.
                TaskHost.finish(target as TaskHost)
            }
        }
    }
}
