/*
 * Clickable text span that, when tapped, returns RESULT_OK with FAQ_DATA set to fingerprint and
 * finishes the FAQ activity.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.style.ClickableSpan
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity

class FaqFingerprintSpan2(private val activity: FaqActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent()
        intent.putExtra("FAQ_DATA", "fingerprint")
        // On API 26 and above the URI read and write grant flags are removed from the result
        // intent before it is returned.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
