/*
 * Only onTextChanged does work; the other two callbacks are empty. It reads the field back through
 * activity.binding, so visibility and the counter follow the trimmed field text, not the raw s
 * argument.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity

/**
 * TextWatcher for Security Answer EditText.
 *
 * - Shows / hides clear button and security hint icon.
 * - Updates character counter (X/30).
 */
class SecurityAnswerWatcher(
   private val activity: SecurityActivity
) :TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val binding = activity.binding

        // Text counts only if it has a non-whitespace character. For example, "  ab " trims to
        // length 2, so the counter reads 2/30.
        val hasText = !(s != null && s.isEmpty()) && binding.etAnswerX.text.trim().isNotEmpty()

        if (hasText) {
            binding.clearButton.visibility = View.VISIBLE
            binding.answerHintIcon.visibility = View.VISIBLE
            binding.answerCounter.text = "${binding.etAnswerX.text.trim().length}/30"
        } else {
            binding.clearButton.visibility = View.GONE
            binding.answerHintIcon.visibility = View.GONE

            // Reset counter when the answer is blank
            if (binding.etAnswerX.text.trim().isEmpty()) {
                binding.answerCounter.text = "0/30"
            }
        }
    }
}
