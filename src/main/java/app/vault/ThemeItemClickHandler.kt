/*
 * Handles a tap on a theme item by logging the category event, storing the chosen theme on the
 * fragment and opening ApplyThemeActivity with the theme and category as extras.
 */
package app.vault

import ads.AdsUtils
import android.content.Intent
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity

class ThemeItemClickHandler(private val fragment: ThemeFragment) : Function2<String, Int, Unit> {
    override fun invoke(theme: String, position: Int) {
        logMessage("ImportedThemeAdapter: theme_${fragment.category}_item_clicked", "TAG")
        // The analytics event is skipped when the fragment has no activity; the local log still
        // runs.
        fragment.activity?.let {
            AdsUtils.logFirebaseEvent(
                it,
                "theme_${fragment.category}_item_clicked"
            )
        }
        // Stored before building the intent because the SELECTED_THEME extra is read back from
        // fragment.selectedTheme.
        fragment.selectedTheme = theme
        val intent2 = Intent(fragment.activity, ApplyThemeActivity::class.java).apply {
            putExtra("SELECTED_THEME", fragment.selectedTheme)
            putExtra("THEME_CATEGORY", fragment.category)
        }
        // The result returns under the theme request code.
        fragment.startActivityForResult(intent2, fragment.theme)
    }
}
