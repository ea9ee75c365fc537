/*
 * A text span that, when tapped, opens the terms page in a Custom Tab, and falls back to a short
 * toast plus a log line when the launch throws.
 */
package app.locker.util

import android.content.Context
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.zennolix.applocker.lockapps.password.locker.R

/**
 * Opens the terms of service in a Custom Tab; the terms twin of PrivacyPolicySpan.
 */
class TermsLinkSpan(val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        try {
            // Any exception from building or launching the tab, such as no app able to open the
            // page, lands in the catch below instead of ending the tap with a crash.
            CustomTabsIntent.Builder().build()
                .launchUrl(context, Uri.parse("https://terms-conditions.example/home"))
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.no_webbrowser_found), Toast.LENGTH_SHORT).show()
            logMessage("prepareTermsText error: ${e.message}", "TAG")
        }
    }
}
