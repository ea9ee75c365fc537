/*
 * Handles a pick from the question list. It copies the tapped row's text into tvQuestionX, keeps
 * the position in pendingCount and dismisses questionPopup; the row view must be a TextView.
 */
package app.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity

class SecurityItemClickListener(private val activity: SecurityActivity) : AdapterView.OnItemClickListener {
	override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
				activity.binding.tvQuestionX.text = (view as TextView).text
				activity.pendingCount = position
				activity.questionPopup?.dismiss()
			}
}
