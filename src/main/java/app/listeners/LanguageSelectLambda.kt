/*
 * Records a tapped language row on the selection screen and logs the choice; position 0 is stored
 * as "Default" instead of its label.
 */
package app.listeners

import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SelectLanguage

class LanguageSelectLambda(
    private val language: SelectLanguage
) : ((String, Int) -> Unit) {

    override fun invoke(model: String, position: Int) {
        language.pendingIndex = position
        language.selectedLanguage = if (position == 0) "Default" else model
        logMessage("language : $model , pos : $position", "SelectLanguage")
    }
}
