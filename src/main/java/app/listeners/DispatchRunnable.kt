/*
 * Runs one of two deferred UI tasks picked by kind. Kind 0 ends processing on the expiry media
 * screen. It either closes the loading dialog or shows a processing interstitial, counting runs in
 * preferences against the limit in adProcessingTime. It then finishes the activity if its list is
 * empty. Kind 1 records the locked package for relocking according to the RELOCK_SETTING
 * preference.
 */
package app.listeners

import android.content.SharedPreferences
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import ads.AdsManager
import android.util.Log
import app.locker.util.shouldShowSessionAd
import com.hm.admanagerx.AdConfigManager
import java.util.ArrayList

/**
 * Each kind expects its own target: 0 an ExpiryMediaActivity, 1 a LockActivity. A wrong target
 * throws ClassCastException.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run0()
            1 -> run1()
        }
    }
    private fun run0() {
        val activity = target as ExpiryMediaActivity
        // Cleared first, on every path, so the pending refresh flag is off once this runs.
        app.locker.util.AppUtils.isPendingRefresh = false
        val alertDialog = activity.loadingDialog
        // Nothing ad-related happens unless the loading dialog is still on screen.
        if (alertDialog != null && alertDialog.isShowing) {
            if (app.locker.util.shouldShowSessionAd(activity)) {
                val limit = activity.adProcessingTime
                if (limit.toInt() > 0) {
                    // The stored count is read before it is incremented, so the comparisons below
                    // use the value from before this run.
                    val shownCount = app.locker.util.PrefsHelper.getInstance(activity).getLong("remote_config_value_processing", 0L)
                    app.locker.util.PrefsHelper.getInstance(activity).putLong("remote_config_value_processing", 1L + shownCount)
                    // Example with limit 3: stored counts 0, 1 and 2 dismiss the dialog, and count
                    // 3 shows the interstitial.
                    if (shownCount >= limit) {
                        activity.showProcessingInterstitial()
                    } else {
                        activity.loadingDialog?.dismiss()
                    }
                    val remaining = limit - shownCount
                    // Preloads an interstitial once at most one run remains before the limit; with
                    // limit 3 and count 2, remaining is 1, so the ad is loaded ahead of the run
                    // that shows it.
                    if (remaining.toInt() <= 1) {
                        AdsManager.loadInterstitialAd(activity, AdConfigManager.PROCESSING_INTER_AD)
                    }
                    Log.e("InterAdLoaderX", "showAdRemoteConfig: $limit , $shownCount")
                    Log.e("InterAdLoaderX", "showAdRemoteConfig: $remaining")
                } else if (limit.toInt() == 0) {
                    activity.showProcessingInterstitial()
                    AdsManager.loadInterstitialAd(activity, AdConfigManager.PROCESSING_INTER_AD)
                } else {
                    activity.loadingDialog?.dismiss()
                }
            } else {
                activity.loadingDialog?.dismiss()
            }
        }
        // Checked whether or not the dialog was showing.
        if (activity.pelleTroAdapterr.itemCount == 0) {
            activity.finish()
        }
    }
    private fun run1() {
        val activity = target as LockActivity
        val sharedPreferences: SharedPreferences = activity.applicationContext.getSharedPreferences(activity.applicationContext.getString(R.string.prefs_locker), 0)
        // An empty or missing setting leaves the relock lists untouched.
        if ((sharedPreferences.getString("RELOCK_SETTING", "") ?: "").length > 0) {
            val prefs = activity.applicationContext.getSharedPreferences(activity.applicationContext.getString(R.string.prefs_locker), 0)
            val relockTimeOut = (prefs.getString("RELOCK_SETTING", "") ?: "")
            when (relockTimeOut) {
                "AFTER_SCREEN_OFF" -> if (activity.lockedPackage != activity.packageName) {
                    val screenOffList = app.locker.util.PrefsHelper.getInstance(activity).getStringList("AFTER_SCREEN_OFF_LIST")
                    if (screenOffList != null) {
                        screenOffList.add(activity.lockedPackage)
                        app.locker.util.PrefsHelper.getInstance(activity).putStringList("AFTER_SCREEN_OFF_LIST", screenOffList as ArrayList<String>)
                    }
                }
                "CUSTOM_TIME" -> {
                    if (activity.lockedPackage != activity.packageName) {
                        app.locker.util.PrefsHelper.getInstance(activity).getList("CUSTOM_TIMER_LIST", app.files.TimedPackage::class.java)
                        app.locker.util.recordCustomTimerStart(activity, activity.lockedPackage)
                    }
                }
            }
        }
    }
}
