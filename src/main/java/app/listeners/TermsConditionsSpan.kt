/*
 * A clickable text span for ProActivity that opens the terms and conditions page in a Custom Tab
 * and draws its text underlined.
 */
package app.listeners

import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity

class TermsConditionsSpan(val activity: ProActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Any exception from building or launching the tab is caught below, such as when no
        // browser is installed. It is shown as a short toast and logged under the activity's TAG.
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(
                activity,
                Uri.parse("https://terms-conditions.example/home")
            )
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                activity.getString(R.string.no_webbrowser_found),
                Toast.LENGTH_SHORT
            ).show()
            logMessage("preparePrivacyText error: $e", activity.TAG)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, so the underline stays on whatever the superclass drew.
        ds.isUnderlineText = true
    }
}
