/*
 * Makes a clickable FAQ link that returns to the caller: tapping it finishes the FAQ screen with
 * RESULT_OK and an extra naming the Icon Camouflage entry.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.style.ClickableSpan
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity

class IconCamouflageSpan(private val activity: FaqActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent().apply {
            putExtra("FAQ_DATA", "Icon Camouflage")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
