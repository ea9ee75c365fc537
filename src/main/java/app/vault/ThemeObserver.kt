/*
 * Reacts to each theme name passed to it. It stores the name in the fragment's lockTheme and hands
 * it to both theme adapters, redrawing each adapter that exists.
 */
package app.vault

import app.locker.util.logMessage

class ThemeObserver(
    private val fragment: ThemeFragment
) : (String) -> Unit {

    override fun invoke(themeName: String) {
        logMessage("observe theme: $themeName", "TAG")
        fragment.lockTheme =
            themeName
        // Either adapter may still be null, and a null adapter is simply skipped.
        fragment.themeAdapter?.apply {
            themeItem = fragment.lockTheme
            notifyDataSetChanged()
        }
        fragment.customAdapter?.apply {
            selectedTheme = fragment.lockTheme
            notifyDataSetChanged()
        }
    }
}
