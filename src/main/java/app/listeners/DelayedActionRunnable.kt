/*
 * Runs a deferred step picked by actionType, casting target to the matching activity; any other
 * actionType does nothing. Type 0 stores an unlock try count, time and package for a LockActivity.
 * Type 1 ends a MediaViewerActivity loading dialog: it either dismisses the dialog or shows an
 * interstitial once a stored counter reaches a remote limit.
 */
package app.listeners

import android.content.Context
import android.util.Log
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.hm.admanagerx.AdConfigManager
import ads.AdsManager
import app.locker.util.PrefsHelper
import app.locker.util.shouldShowSessionAd

class DelayedActionRunnable(private val target: Any, private val actionType: Int) : Runnable {
	override fun run() {
			when (actionType) {
				0 -> { // LockActivity
					val activity = target as LockActivity
					val isIntruderEnabled = activity.applicationContext
						.getSharedPreferences(
							activity.applicationContext.getString(R.string.prefs_locker),
							Context.MODE_PRIVATE
						)
						.getBoolean("is_intruder_slefie_enable", false)

					// Writes only while the intruder-selfie option is off and tryCount is under 2.
					// For example, tryCount 0 stores try=1, and tryCount 2 writes nothing.
					if (!isIntruderEnabled && activity.tryCount < 2) {
						PrefsHelper.getInstance(activity).putInt2("try", activity.tryCount + 1)
						PrefsHelper.getInstance(activity).putLong2("time", System.currentTimeMillis())
						PrefsHelper.getInstance(activity).putString2("packageName", activity.lockedPackage)
					}
				}

				1 -> { // MediaViewerActivity
					val activity = target as MediaViewerActivity

					activity.isAdClosed = true
					val isLoadingDialogShowing = activity.dialog?.isShowing ?: false

					if (isLoadingDialogShowing) {
						// Check if we should show ads this session
						if (!shouldShowSessionAd(activity)) {
							activity.dialog?.dismiss()
						} else {
							// Proceed with remote ad limit handling
							val adLimit = activity.adProcessingTime

							// The count read before the increment is what gets compared. With
							// limit 3, the runs reading 0, 1 and 2 dismiss and the run reading 3
							// shows the ad; nothing here resets the counter.
							if (adLimit.toInt() > 0) {
								// Retrieve and increment the stored processing count
								val prefsHelper = PrefsHelper.getInstance(activity)
								val currentCount = prefsHelper.getLong("remote_config_value_processing", 0L)
								val newCount = currentCount + 1
								prefsHelper.putLong2("remote_config_value_processing", newCount)

								if (currentCount >= adLimit) {
									// Limit reached → call completion logic
									activity.showInterstitialAd()
								} else {
									activity.dialog?.dismiss()
								}

								val remaining = adLimit - currentCount

								// Preload inter ad if close to limit
								if (remaining.toInt() <= 1) {
									AdsManager.loadInterstitialAd(activity, AdConfigManager.PROCESSING_INTER_AD)
								}

								Log.e("InterAdLoaderX", "showAdRemoteConfig: $adLimit , $currentCount")
								Log.e("InterAdLoaderX", "showAdRemoteConfig: $remaining")

							} else if (adLimit.toInt() == 0) {
								// A zero limit shows an ad on every run and reloads one; a
								// negative limit only dismisses.
								activity.showInterstitialAd()
								AdsManager.loadInterstitialAd(activity, AdConfigManager.PROCESSING_INTER_AD)
							} else {
								activity.dialog?.dismiss()
							}
						}
					}

					// Fallback if list is empty
					if (activity.vaultList.size == 0) {
						activity.onBackPressed()
					}
				}


			}
		}
}
