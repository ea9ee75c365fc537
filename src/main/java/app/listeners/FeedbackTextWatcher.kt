/*
 * Dims the FeedbackActivity action button to 0.7 alpha while the text is under six characters and
 * restores full opacity from six on; only onTextChanged acts.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity

class FeedbackTextWatcher(private val activity: FeedbackActivity) : TextWatcher {
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		if (s!!.length < 6)
			activity.binding.actionButton.alpha = 0.7f
		else
			activity.binding.actionButton.alpha = 1f
	}

	override fun afterTextChanged(s: Editable?) {}
}
