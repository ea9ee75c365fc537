/*
 * Removes one attachment path from the feedback adapter, redraws the whole list and updates the
 * clear icon and counter; the Int argument is ignored.
 */
package app.listeners

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity

class FeedbackPathRemover(val activity: FeedbackActivity) : Function2<String, Int, Unit> {
    override fun invoke(path: String, p: Int) {
        activity.adapter.items.remove(path)
        activity.adapter.notifyDataSetChanged()

        // With four or more paths left the clear icon is hidden; with three or fewer both the icon
        // and the counter are shown.
        if (activity.adapter.items.size >= 4) {
            activity.binding.clearIcon.visibility = View.GONE
        } else {
            activity.binding.clearIcon.visibility = View.VISIBLE
            activity.binding.counter.visibility = View.VISIBLE
        }
    }
}
