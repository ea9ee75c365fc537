/*
 * When the PopupWindow it is attached to closes, moves input focus to etAnswerX.
 */
package app.listeners

import android.widget.PopupWindow
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity

class SecurityPopupDismissListener(private val activity: SecurityActivity) : PopupWindow.OnDismissListener {
	override fun onDismiss() {
				activity.binding.etAnswerX.requestFocus()
			}
}
