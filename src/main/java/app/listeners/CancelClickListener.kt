package app.listeners

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity

/**
 * Back arrows: kind 2 is the lock screen's (handled as LockActionClickListener kind 0), any other
 * kind closes the vault viewer through its back handling.
 */
class CancelClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> LockActionClickListener(target, 0).onClick(v)
            else -> (target as MediaViewerActivity).onBackPressed()
        }
    }
}
