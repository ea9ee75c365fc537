/*
 * Decides, each time an app in the category list is tapped, whether to show an interstitial ad
 * before unlocking it. The ad is gated by the session check and by fragment.adConfigValue, which
 * sets how many taps pass without an ad. A tap counter kept in PrefsHelper under
 * "remote_config_value" is read and then incremented on each gated tap.
 */
package app.vault

import android.view.View
import ads.AdsManager
import app.locker.util.logMessage
import app.locker.util.shouldShowSessionAd
import app.locker.util.PrefsHelper
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import com.hm.admanagerx.AdConfigManager

class AppClickListener(private val fragment: AppCategoryFragment, private val app: AppData, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.unlockDialog?.dismiss()
        val activity = fragment.activity
        // A null activity is treated like an ad-eligible session, not as a reason to skip the ad
        // logic.
        if (activity == null || shouldShowSessionAd(activity)) {
            val remoteValue: Long = fragment.adConfigValue
            // With a positive value N, the first N gated taps unlock directly and each later tap
            // shows the ad. For example, with N = 3 the stored counts 0, 1 and 2 unlock, and count
            // 3 shows the ad.
            if (remoteValue.toInt() > 0) {
                val count: Long =
                    PrefsHelper.getInstance(fragment.requireActivity()).getLong("remote_config_value", 0L)
                PrefsHelper.getInstance(fragment.requireActivity()).putLong("remote_config_value", count + 1)
                if (count >= remoteValue) {
                    fragment.showUnlockAd(app, position)
                } else {
                    fragment.unlockApp(app)
                }
                // Taps left before an ad. The ad is preloaded when at most one remains, or when
                // the count has passed N and this goes negative. With N = 3 and count 2 it is 1,
                // so the ad loads one tap early.
                val interAdCount = remoteValue - count
                if (interAdCount.toInt() <= 1) {
                    AdsManager.loadInterstitialAd(fragment, AdConfigManager.UNLOCK_INTER_AD)
                }
                logMessage(
                    "showAdRemoteConfig: $remoteValue , $count",
                    "InterAdLoaderX"
                )
                logMessage(
                    "showAdRemoteConfig: $interAdCount",
                    "InterAdLoaderX"
                )
            } else if (remoteValue.toInt() == 0) {
                // A value of zero shows the ad on every gated tap and preloads the next one.
                fragment.showUnlockAd(app, position)
                AdsManager.loadInterstitialAd(fragment, AdConfigManager.UNLOCK_INTER_AD)
            } else {
                // A negative config value turns the ad off and unlocks directly.
                fragment.unlockApp(app)
            }
        } else {
            fragment.unlockApp(app)
        }
    }

}
