/*
 * Forwards every checked-state change of a compound button, together with that button and its new
 * state, to the feedback activity's onIssueCheckedChanged.
 */
package app.listeners

import android.widget.CompoundButton
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity

class FeedbackCheckedListener(val activity: FeedbackActivity) : android.widget.CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.onIssueCheckedChanged(buttonView, isChecked)
    }
}
