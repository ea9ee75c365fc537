package listeners

import android.content.Intent
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ThemeActivity

/**
 * Clicks of the lock screen's header: kind 1 is the theme icon, which opens the theme gallery; the
 * lock screen redraws its background when the gallery returns (LockActivity.onActivityResult).
 */
class ActivityClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val activity = target as LockActivity
                activity.startActivityForResult(Intent(activity, ThemeActivity::class.java), activity.requestCode)
            }
        }
    }
}
