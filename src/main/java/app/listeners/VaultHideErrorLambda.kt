/*
 * The completion callback for hiding vault media. It logs an analytics event, rescans the original
 * file paths on the IO dispatcher, waits three seconds, clears the pending-refresh flag and
 * records the first vault addition. If the progress dialog is still showing, a stored counter and
 * the activity's limit decide between showing the processing interstitial and simply dismissing.
 * The ad is also preloaded when it is near due, and the activity finishes with a close request.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.util.Log
import androidx.lifecycle.lifecycleScope
import ads.AdsManager
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import com.hm.admanagerx.AdConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper

class VaultHideErrorLambda(private val activity: MediaAlbumActivity) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        AdsUtils.logFirebaseEvent(activity, "vault_media_hide")
        activity.lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                try {
                    // The scan's completion callback is empty, so this step does not wait for the
                    // scan to finish before moving on.
                    MediaScannerConnection.scanFile(
                        activity, activity.originalPaths.toTypedArray(), null
                    ) { _, _ ->
                    }
                } catch (e: Exception) {
                    Log.i("VaultActivity", "vaultJob vaultJob error ${e.message}:")
                }
            }
            delay(3000)
            AppUtils.isPendingRefresh = false
            val appContext = activity.applicationContext
            val prefs = appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
            if (!prefs.getBoolean("is_first_time_vault_added", false)) {
                prefs.edit().putBoolean("is_first_time_vault_added", true).apply()
            }
            // When the dialog is absent or already closed, nothing after the first-time flag runs,
            // including finishing the activity.
            if (activity.progressDialog?.isShowing == true) {
                val processingAdLimit = activity.processingAdLimit
                if (processingAdLimit.toInt() > 0) {
                    // Counts processing runs; the ad is shown once the count reaches the limit
                    val remoteValue = PrefsHelper.getInstance(activity)
                        .getLong("remote_config_value_processing", 0L)
                    PrefsHelper.getInstance(activity).putLong("remote_config_value_processing", remoteValue + 1)

                    // The counter is compared before its increment. With a limit of 3, stored
                    // values 0, 1 and 2 just dismiss, and the fourth run (stored 3) shows the ad.
                    if (remoteValue >= processingAdLimit) {
                        activity.showProcessingInterAd()
                    } else {
                        activity.progressDialog?.dismiss()
                    }
                    val notShowingAdValue = processingAdLimit - remoteValue
                    // Preloads once at most one dismiss-only run remains: with limit 3 and stored
                    // 2 the difference is 1, so the ad is loaded for the next run.
                    if (notShowingAdValue.toInt() <= 1) {
                        AdsManager.loadInterstitialAd(
                            activity,
                            AdConfigManager.PROCESSING_INTER_AD,
                        )
                    }
                    Log.e(
                        "InterAdLoaderX",
                        "showAdRemoteConfig: $processingAdLimit , $remoteValue"
                    )
                    Log.e("InterAdLoaderX", "showAdRemoteConfig: $notShowingAdValue")
                } else if (processingAdLimit.toInt() == 0) {
                    activity.showProcessingInterAd()
                    AdsManager.loadInterstitialAd(
                        activity,
                        AdConfigManager.PROCESSING_INTER_AD,
                    )
                } else {
                    activity.progressDialog?.dismiss()
                }
                // Finishes with an OK result carrying shouldClose=true, with URI grant flags
                // stripped on API 26 and up.
                val intent = Intent()
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
                intent.putExtra("shouldClose", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
