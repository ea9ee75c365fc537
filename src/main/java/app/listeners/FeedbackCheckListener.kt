/*
 * Passes each checked-state change from a compound button, with its button and new state, to the
 * feedback activity's handler.
 */
package app.listeners

import android.widget.CompoundButton
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity

class FeedbackCheckListener(
    private val activity: FeedbackActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.onIssueCheckedChanged(buttonView, isChecked)
    }
}
