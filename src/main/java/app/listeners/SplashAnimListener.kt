/*
 * Runs on each frame of the splash progress animation and does nothing until the splash activity
 * reports the animation is done. It then strips every listener from the activity's progress
 * animator and chooses the next screen. A remote config flag together with showPro decides between
 * the upgrade screen and the splash interstitial ad. Premium users skip the upgrade screen and
 * take the activity's normal launch path.
 */
package app.listeners

import android.animation.ValueAnimator
import android.content.Intent
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import ads.AdsManager
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.hm.admanagerx.AdConfigManager

class SplashAnimListener
    (private val activity: SplashActivity, private val showPro: Boolean): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (activity.getIsAnimationDone()) {
            val animator1 = activity.progressAnimator
            if (animator1 != null) {
                animator1.removeAllListeners()
            }
            val animator2 = activity.progressAnimator
            if (animator2 != null) {
                animator2.removeAllUpdateListeners()
            }

            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val isHidden = firebaseRemoteConfig.getBoolean("in_app_toggle")
            logMessage("key:in_app_toggle value $isHidden", "TAG")

            // Both the flag and showPro must be true to consider the upgrade screen. Otherwise the
            // interstitial is requested, with two separate SplashAdShownCallback instances built
            // for the same activity.
            if (isHidden && showPro) {
                val isPremium = PrefsHelper.getInstance(activity)
                    .getBoolean("is_premium", false)
                if (isPremium) {
                    activity.navigateAfterLaunch()
                } else {
                    activity.showProOnStart = false
                    val intent = Intent(activity, ProActivity::class.java)
                    intent.putExtra("isFromSplash", true)
                    activity.startActivity(intent)
                    // The extra tells the upgrade screen it came from the splash. Finishing the
                    // splash keeps Back from returning to it.
                    activity.finish()
                }
            } else {
                val manager = AdsManager
                manager.showInterstitialAd(activity,AdConfigManager.SPLASH_INTER_AD,SplashAdLoadedCallback,SplashAdShownCallback(activity),SplashAdShownCallback(activity), true)
            }
        }
    }
}
