/*
 * A clickable text span that ends the FAQ screen with RESULT_OK and an intent whose FAQ_DATA extra
 * is "fingerprint", so the calling screen learns which topic was tapped.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.style.ClickableSpan
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity

class FaqFingerprintSpan(val activity: FaqActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val resultIntent = Intent()
        resultIntent.putExtra("FAQ_DATA", "fingerprint")
        // Intent.removeFlags exists only from API 26, hence the version check; the result carries
        // no URI grant flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            resultIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            resultIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
