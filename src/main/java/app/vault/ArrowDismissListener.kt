/*
 * When the popup is dismissed, resets the relock row's arrow to the drop-down drawable; activity!!
 * throws if the fragment has already been detached.
 */
package app.vault

import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.zennolix.applocker.lockapps.password.locker.R

class ArrowDismissListener(private val fragment: SettingsFragment) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        fragment.binding.ivForwardRelockX.setImageDrawable(
            ContextCompat.getDrawable(
                fragment.activity!!,
                R.drawable.arrow_drop_down_n
            )
        )
    }
}
