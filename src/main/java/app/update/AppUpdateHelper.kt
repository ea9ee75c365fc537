/*
 * Creates the Play in-app update manager once, caches it, and starts an update check that sends
 * its outcome to caller callbacks. startUpdateFlow asks the manager for update info. A successful
 * result goes through MultiCallbackHandler to AppUpdateResultHandler, which shows an install
 * snackbar, launches the update flow or falls back. The cached appUpdateManager field is shared
 * state: AppUpdateResultHandler reads it directly.
 */
package app.update

import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.locker.util.getForceUpdateValue
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * ✅ App update handling functionality wrapper and deployment manager for the
 * Google Play In-App Update engine.
 *
 * ✅ යාවත්කාලීන පරික්ෂාවේ ක්‍රියාවලිය සහ භාරයන් (Tasks) කළමනාකරණය කරන
 * Helper Class එක.
 */
@Suppress("unused")
class AppUpdateHelper {
    /**
     * AppUpdateResultHandler reads this field without creating a manager, so getUpdateManager must
     * have filled it before a result arrives.
     */
    var appUpdateManager: AppUpdateManager? = null

    fun getUpdateManager(context: Context): AppUpdateManager {
        if (appUpdateManager == null) {
            // Uses the application context if it is non-null and the given context otherwise.
            // Later calls reuse this manager, whatever context they pass.
            appUpdateManager = AppUpdateManagerFactory.create(context.applicationContext ?: context)
        }
        return appUpdateManager!!
    }

    companion object {
        /**
         * With the default updateType of 2, a downloaded-but-uninstalled update leads to the
         * restart snackbar. updateTypeName picks the flow that AppUpdateResultHandler launches.
         */
        fun startUpdateFlow(
            helper: AppUpdateHelper,
            context: Context,
            view: View?,
            updateType: Int = 2,
            updateTypeName: String = getForceUpdateValue(),
            launcher: ActivityResultLauncher<IntentSenderRequest>,
            onResult: ((AppUpdateInfo) -> Unit)? = null,
            onFallback: (() -> Unit)? = null,
            onCancel: (() -> Unit)? = null
        ) {
            // A cancelled check runs onCancel and a failed one onFallback.
            val manager = helper.getUpdateManager(context)
            helper.appUpdateManager = manager

            // Each listener wraps one callback, so one check ends in exactly one of the three
            // paths.
            manager.appUpdateInfo.addOnSuccessListener(
                MultiCallbackHandler(
                    AppUpdateResultHandler(
                        updateType, helper, view, updateTypeName, onResult, onFallback, launcher, onCancel
                    )
                )
            )
                .addOnCanceledListener(
                    SilentCallbackHandler(onCancel)
                )
                .addOnFailureListener(
                    TaskCallbackHolder(onFallback)
                )
        }
    }
}
