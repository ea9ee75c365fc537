/*
 * Restores the drop-down arrow image in the settings screen when the popup closes.
 */
package app.vault

import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R

class PopupDismissListener(private val owner: SettingsFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        owner.binding.ivLockBelowX.setImageDrawable(
            owner.activity?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.arrow_drop_down_n
                )
            }
        )
    }
}
