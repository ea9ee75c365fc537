/*
 * A clickable span on the FAQ screen that returns "lockModes" under FAQ_DATA to the calling
 * activity with RESULT_OK, then closes the FAQ.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.style.ClickableSpan
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity

class FaqLinkSpan(private val activity: FaqActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val returnIntent = Intent()
        returnIntent.putExtra("FAQ_DATA", "lockModes")
        // The version check is needed because Intent.removeFlags exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            returnIntent.removeFlags(1)
            returnIntent.removeFlags(2)
        }
        // The result must be set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
