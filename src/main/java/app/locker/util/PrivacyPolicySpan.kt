/*
 * A clickable text span that opens a fixed legal page in a Custom Tab when tapped.
 */
package app.locker.util

import android.content.Context
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.zennolix.applocker.lockapps.password.locker.R

class PrivacyPolicySpan(val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        // If launching throws, for example because no browser can handle the intent, the user gets
        // a short toast and the error is logged instead.
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                context,
                Uri.parse("https://pages.example/legal")
            )
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.no_webbrowser_found), Toast.LENGTH_SHORT).show()
            logMessage("preparePrivacyText error: ${e.message}", "TAG")
        }
    }
}
