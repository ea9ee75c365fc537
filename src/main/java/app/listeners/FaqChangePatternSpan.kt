/*
 * A span placed in FAQ text: clicking it closes FaqActivity and hands its caller a result intent
 * that names the row to show.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.style.ClickableSpan
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity

/**
 * Returns RESULT_OK with FAQ_DATA=changePassword to the caller, which scrolls to the change
 * PIN/pattern row, and finishes.
 */
class FaqChangePatternSpan(private val activity: FaqActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent()
        intent.putExtra("FAQ_DATA", "changePassword")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // The result is set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
