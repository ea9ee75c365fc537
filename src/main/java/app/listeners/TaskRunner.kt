package app.listeners

import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.applovin.impl.pg
import com.google.firebase.messaging.FirebaseMessaging

/**
 * A Runnable that dispatches on `type`. `target` must match the branch's type, and every type
 * above 4 falls to the last branch.
 */
class TaskRunner(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {


            // Type 0 passes false to showRateDialog.
            0 -> {
                val activity = target as MainActivity
                activity.showRateDialog(false)
            }


            1 -> {
                val overlay = target as com.applovin.impl.adview.a_2
                com.applovin.impl.adview.a_2.k(overlay)
            }


            2 -> {
                val player = target as pg
                pg.a(player)
            }


            3 -> {
                val broker = target as com.applovin.impl.sdk.b_2
                com.applovin.impl.sdk.b_2.a(broker)
            }

            4 -> {
                val messaging = target as FirebaseMessaging
                FirebaseMessaging.j(messaging)
            }


            else -> {
                val buffer = target as kc.s_2
                kc.`s_2$a`.d(buffer)
            }

        }

    }


}
