/*
 * Handles clicks on several screens, choosing what to do from the action number given at
 * construction and casting the target to the type that action expects. Action 0 opens the icon
 * camouflage sheet for the chosen icon. Action 1 opens the feedback image picker. Any other value
 * opens the premium screen from the main fragment. A target of the wrong type throws
 * ClassCastException only when the click happens, not at construction.
 */
package app.listeners

import ads.AdsUtils
import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.camouflage.IconCamouflageSheet
import app.locker.util.StringHolder
import app.vault.MainFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity

class ButtonClickListener(private val target: Any, val action:Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as CamouflageActivity
                AdsUtils.logFirebaseEvent(activity, "language_done_button_clicked")
                // With no icon picked yet, the click only logs the event and no sheet opens.
                if (activity.selectedComponent != "") {
                    // The sheet gets its arguments before show(), under the keys "icon" and
                    // "title".
                    val bundle = Bundle()
                    bundle.putInt("icon", activity.selectedIcon)
                    bundle.putString("title", activity.selectedComponent)
                    val bottomSheet = IconCamouflageSheet()
                    bottomSheet.setArguments(bundle)
                    val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                    bottomSheet.show(supportFragmentManager, "IconCamouflageBottomSheet")
                }
            }

            1 -> {
                val feedbackActivity = target as FeedbackActivity
                feedbackActivity.openImagePicker()
            }

            else -> {
                val mainFragment = target as MainFragment
                // The event is logged only while the fragment is attached, because a detached
                // fragment's activity is null.
                mainFragment.activity?.let { AdsUtils.logPrefixedEvent(it, "home_premium_icon_clicked", AdsUtils.showAds) }
                // An empty StringHolder.value leads to a network_error toast instead of the
                // premium screen.
                val init = StringHolder.value
                if (init.isNotEmpty()) {
                    val i = Intent(mainFragment.activity, ProActivity::class.java)
                    mainFragment.startActivity(i)
                } else {
                    // requireActivity() throws if the fragment has been detached, unlike the
                    // null-safe activity used for logging above.
                    Toast.makeText(
                        (mainFragment.requireActivity()),
                        (mainFragment.requireActivity()).getString(R.string.network_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
