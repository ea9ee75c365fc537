package app.database

import android.view.View
import android.webkit.WebView
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.applovin.impl.j2_2
import com.applovin.impl.rg
import com.applovin.impl.sm
import com.applovin.impl.u9_2

/**
 * kind selects the action and fixes target's required type; a mismatched pair throws
 * ClassCastException when run.
 */
class ViewActionRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                with(this.target as StatementHolder) {
                    holder.onQuery(sql, values)
                }
            }
            1 -> {
                with(this.target as LockActivity) {
                    // Resets the PIN screen only once created is set; otherwise the runnable does
                    // nothing.
                    if (created) {
                        passwordBinding?.messageText?.text = ""
                        passwordBinding?.pinView?.text?.clear()
                        passwordBinding?.messageText?.visibility = View.INVISIBLE
                    }
                }
            }

            2 -> j2_2.j(this.target as j2_2)
            // kind 3 destroys the WebView, so it must not be used afterwards.
            3 -> (this.target as WebView).destroy()
            4 -> rg.l(this.target as rg)
            5 -> sm.f(this.target as sm)
            6 -> u9_2.C(this.target as u9_2)
            else -> bd.b_2.a(this.target as bd.b_2)
        }
    }
}
