package app.listeners

import android.content.DialogInterface
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import app.vault.MainFragment

/**
 * Clears the static RatingTouchHook.listener on every dismiss. The theme icon is refreshed only when refreshOnDismiss
 * is true.
 */
class MainDismissListener(
    val refreshOnDismiss: Boolean,
    val activity: MainActivity
)
    : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        com.willy.ratingbar.RatingTouchHook.listener = null
        // Page 0 must be a MainFragment. A null adapter or another fragment type makes the cast
        // throw.
        if (refreshOnDismiss) {
            (activity.pagerAdapter?.getFragment(0) as MainFragment).setThemeIcon()
        }
    }
}
