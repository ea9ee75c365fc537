/*
 * Switches on a fixed action code to run one of four unrelated handlers over one untyped target.
 * They pick the default camouflage icon, open the image picker, close a dialog, or log an event
 * and start app search. Nothing is kept between clicks except the two constructor values.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import app.vault.MainFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import ads.AdsUtils
import android.content.Intent

/**
 * The target's type depends on action: 0 CamouflageActivity, 1 FeedbackActivity, 2 nullable
 * Dialog, 3 MainFragment; any other value does nothing. Only action 2 tolerates a null target.
 */
class MultiClickListener(
    private val target: Any?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as CamouflageActivity
                // Mark the default app icon as chosen; the apply button shows only when it differs from the current icon
                if (activity.currentIcon == R.drawable.app_icon_n) {
                    activity.binding.btnApplyX.visibility = View.GONE
                } else {
                    activity.binding.btnApplyX.visibility = View.VISIBLE
                }
                // This follows the pattern of the compass option in DispatchClickListener2: the
                // default marker becomes VISIBLE and the six others INVISIBLE.
                activity.binding.ivCal1xSelected.visibility = View.INVISIBLE
                activity.binding.ivDefaultxSelected.visibility = View.VISIBLE
                activity.binding.ivCal2xSelected.visibility = View.INVISIBLE
                activity.binding.ivCal3xSelected.visibility = View.INVISIBLE
                activity.binding.ivCompass1Selectedx.visibility = View.INVISIBLE
                activity.binding.ivCompass2Selectedx.visibility = View.INVISIBLE
                activity.binding.ivCompass3Selectedx.visibility = View.INVISIBLE
                activity.selectedIcon = R.drawable.app_icon_n
                // The component is built from the running packageName, so it names SplashActivity
                // in this app's own package. For example, package p.q gives
                // p.q.ui.activities.SplashActivity.
                activity.selectedComponent = activity.packageName + ".ui.activities.SplashActivity"
            }
            1 -> {
                val activity = target as FeedbackActivity
                activity.openImagePicker()
            }
            2 -> {
                // The nullable cast lets a null target through, and dismiss is then skipped
                // instead of throwing.
                val dialog = target as Dialog?
                dialog?.dismiss()
            }
            3 -> {
                val fragment = target as MainFragment
                // The event is logged only while the fragment has an activity. The showAds value
                // is passed as read at click time.
                fragment.activity?.let { act->
                    AdsUtils.logPrefixedEvent(
                        act, "home_search_icon_clicked",AdsUtils.showAds
                    ) }
                val intent = Intent(fragment.activity, SearchAppActivity::class.java)
                fragment.startActivity(intent)
            }
        }
    }
}
