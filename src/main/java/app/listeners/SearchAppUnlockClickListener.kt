/*
 * Click handler for the unlock button in the search screen's bottom sheet. It logs app_unlocked
 * and dismisses the sheet, then either unlocks at once or goes through an interstitial. When
 * session ads are on, the activity's adId chooses the path. A positive value counts unlocks in
 * preferences against it, zero shows the ad on every click, and a negative value never shows it.
 */
package app.listeners

import android.util.Log
import android.view.View
import app.locker.util.PrefsHelper
import app.locker.util.shouldShowSessionAd
import ads.AdsManager
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SearchAppActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hm.admanagerx.AdConfigManager

class SearchAppUnlockClickListener(
    private val activity: SearchAppActivity,
    private val unlockDialog: BottomSheetDialog,
    private val app: AppData,
    private val position: Int
) : View.OnClickListener {

    public override fun onClick(view: View) {
        AdsUtils.logFirebaseEvent(activity, "app_unlocked")
        unlockDialog.dismiss()
        if (!shouldShowSessionAd(activity)) {
            activity.updateAfterUnlockX(app, position)
        } else {
            val adId = activity.adId
            val adIdInt = adId.toInt()
            if (adIdInt > 0) {
                // Counts unlocks and shows the ad once the remote threshold is reached
                val instance = PrefsHelper.Companion.getInstance(activity)
                // count is read before the increment, so with adId 3 the stored values 0, 1 and 2
                // unlock directly and the fourth click, with count 3, shows the ad.
                val count = instance.getLong("remote_config_value", 0)
                PrefsHelper.Companion.getInstance(activity).putLong2("remote_config_value", count + 1)
                if (count >= adId) {
                    activity.showUnlockAd(app, position)
                } else {
                    activity.updateAfterUnlockX(app, position)
                }
                // With adId 3 and count 2 the gap is 1, so the interstitial is preloaded one click
                // before it is shown; once past the threshold the gap is zero or less and it loads
                // on every click.
                val showAdRemoteConfig = adId - count
                if (showAdRemoteConfig.toInt() <= 1) {
                    AdsManager.loadInterstitialAd(activity, AdConfigManager.UNLOCK_INTER_AD)
                }
                val sb = StringBuilder()
                sb.append("showAdRemoteConfig: ")
                sb.append(adId)
                sb.append(" , ")
                sb.append(count)
                Log.e("InterAdLoaderX", sb.toString())
                Log.e("InterAdLoaderX", "showAdRemoteConfig: $showAdRemoteConfig")
            } else if (adIdInt == 0) {
                activity.showUnlockAd(app, position)
                AdsManager.loadInterstitialAd(activity, AdConfigManager.UNLOCK_INTER_AD)
            } else {
                activity.updateAfterUnlockX(app, position)
            }
        }
    }
}
