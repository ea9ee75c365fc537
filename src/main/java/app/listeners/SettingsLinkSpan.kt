/*
 * A clickable text span for the FAQ screen that, when tapped, opens the system Settings screen
 * through ACTION_SETTINGS, started from the FAQ activity.
 */
package app.listeners

import android.content.Intent
import android.provider.Settings.ACTION_SETTINGS
import android.text.style.ClickableSpan
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity

class SettingsLinkSpan(private val activity: FaqActivity) : ClickableSpan() {

    override fun onClick(v: View) {
        activity.apply {
            startActivity(Intent(ACTION_SETTINGS))
        }

    }


}
