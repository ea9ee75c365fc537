/*
 * A clickable text span that, when tapped, returns an OK result with a FAQ marker extra to the
 * screen that started the FAQ activity, then closes that activity.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.style.ClickableSpan
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity

class FaqClickableSpan(private val activity: FaqActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent()
        intent.putExtra("FAQ_DATA", "keepUninstall")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On API 26 and up, strips the URI read and write grant flags so the result intent
            // passes no URI permissions back.
            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
