/*
 * Handles a theme tap. It logs the click, stores the item as the fragment's selected theme and
 * opens ApplyThemeActivity for a result, with the fragment's theme value as the request code.
 * Custom themes pass the item name as it is; other categories pass a stored local file path if
 * that file exists, otherwise the name.
 */
package app.vault

import android.content.Context
import android.content.Intent
import ads.AdsUtils
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import java.io.File

class ThemeItemClickLambda(private val themeFragment: ThemeFragment): (String, Int) -> Unit {
    override fun invoke(item: String, position: Int) {
        logMessage("ThemeAdapter: theme_" + themeFragment.category + "_item_clicked", "TAG")
        themeFragment.activity?.let {
            AdsUtils.logFirebaseEvent(
                it, "theme_" + themeFragment.category + "_item_clicked"
            )
        }
        // The comparison is case-sensitive, so "custom" takes the else branch.
        if (themeFragment.category == "Custom") {
            themeFragment.selectedTheme = item
            val applyThemeIntent = Intent(themeFragment.activity, ApplyThemeActivity::class.java)
            applyThemeIntent.putExtra("SELECTED_THEME", themeFragment.selectedTheme)
            applyThemeIntent.putExtra("THEME_CATEGORY", themeFragment.category)
            themeFragment.startActivityForResult(applyThemeIntent, themeFragment.theme)
        } else {
            themeFragment.selectedTheme = item
            val applyThemeIntent = Intent(themeFragment.activity, ApplyThemeActivity::class.java)

            // The path is built in the private theme_images directory, ending in .mp4 for live and
            // .png otherwise; for example, item "ocean" in live gives .../theme_images/ocean.mp4.
            // A null activity makes the directory part the text "null".
            val imageName =
                StringBuilder().append(themeFragment.activity?.getDir("theme_images", Context.MODE_PRIVATE)?.absolutePath)
                    .append(File.separator).append(themeFragment.selectedTheme)
                    .append(if (themeFragment.category == "live") ".mp4" else ".png").toString()
            if (File(imageName).exists()) applyThemeIntent.putExtra("SELECTED_THEME", imageName)
            else applyThemeIntent.putExtra("SELECTED_THEME", themeFragment.selectedTheme)

            applyThemeIntent.putExtra("THEME_CATEGORY", themeFragment.category)
            themeFragment.startActivityForResult(applyThemeIntent, themeFragment.theme)
        }
    }
}
