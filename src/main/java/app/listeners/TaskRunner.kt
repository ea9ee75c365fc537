package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity

/**
 * A Runnable that dispatches on `type`; `target` must match the branch's type. Its other branches,
 * library internals of no job here, are out of the build (README).
 */
class TaskRunner(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {


            // Type 0 passes false to showRateDialog.
            0 -> {
                val activity = target as MainActivity
                activity.showRateDialog(false)
            }
        }

    }


}
