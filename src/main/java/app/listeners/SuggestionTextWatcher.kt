/*
 * Refilters the activity's app list on every edit and swaps which of two search-bar icons is
 * visible.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity

class SuggestionTextWatcher(private val activity: SuggestionLockActivity) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Filtering runs before the empty check, so clearing the field still refilters with an
        // empty query.
        activity.filterApps(editable.toString())
        // Null or empty text hides the left icon and shows the right one; any text reverses them.
        if (editable == null || editable.length == 0) {
            activity.binding.leftIcon.visibility = View.INVISIBLE
            activity.binding.rightIcon.visibility = View.VISIBLE
            return
        }
        activity.binding.leftIcon.visibility = View.VISIBLE
        activity.binding.rightIcon.visibility = View.INVISIBLE
    }
}
