package app.listeners

import android.content.Intent
import android.view.View
import app.vault.SettingsFragment
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity

/**
 * Settings menu rows. Kind 4 is the feedback row and needs a SettingsFragment target.
 */
class MenuClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                val fragment = target as SettingsFragment
                fragment.startActivity(Intent(fragment.activity, FeedbackActivity::class.java))
            }
        }
    }
}
