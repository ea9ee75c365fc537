/*
 * Forwards every checked-state change of a compound button to the feedback activity's
 * onIssueCheckedChanged, passing the button and its new state unchanged.
 */
package app.listeners

import android.widget.CompoundButton
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity

class CheckedChangeListener(private val activity: FeedbackActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.onIssueCheckedChanged(buttonView, isChecked)
    }
}
