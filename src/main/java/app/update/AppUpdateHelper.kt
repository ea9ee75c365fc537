package app.update

import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.locker.util.getForceUpdateValue
import ja.v_2

/**
 * ✅ App update handling functionality wrapper and deployment manager for the
 * Google Play In-App Update engine.
 *
 * ✅ යාවත්කාලීන පරික්ෂාවේ ක්‍රියාවලිය සහ භාරයන් (Tasks) කළමනාකරණය කරන
 * Helper Class එක.
 */
@Suppress("unused")
class AppUpdateHelper {
    var appUpdateManager: ja.b_2? = null

    /**
     * The manager is created once per helper and cached; later calls ignore context.
     */
    fun getUpdateManager(context: Context): ja.b_2 {
        if (appUpdateManager == null) {
            // Shared component, created once with the application context when available
            val component: v_2 = synchronized(ja.d_2::class.java) {
                if (ja.d_2.a == null) {
                    // The application context is preferred so the process-wide component does not
                    // keep an Activity.
                    ja.d_2.a = v_2(ja.i_2(context.applicationContext ?: context))
                }
                ja.d_2.a
            }
            appUpdateManager = component.a.zza() as ja.b_2
        }
        return appUpdateManager!!
    }

    companion object {
        /**
         * updateTypeName defaults to getForceUpdateValue(), read on each call that omits it.
         */
        fun startUpdateFlow(
            helper: AppUpdateHelper,
            context: Context,
            view: View?,
            updateType: Int = 2,
            updateTypeName: String = getForceUpdateValue(),
            launcher: ActivityResultLauncher<IntentSenderRequest>,
            onResult: ((ja.a_2) -> Unit)? = null,
            onFallback: (() -> Unit)? = null,
            onCancel: (() -> Unit)? = null
        ) {
            // If e() returns null, no listeners are attached and no flow starts; cancel and
            // failure outcomes are ignored.
            val manager = helper.getUpdateManager(context)
            helper.appUpdateManager = manager

            // The result handler is given no view and no callbacks here
            manager.e()?.addOnSuccessListener(
                MultiCallbackHandler(
                    AppUpdateResultHandler(
                        updateType, helper, null, updateTypeName, null, null, launcher, null
                    )
                )
            )
                ?.addOnCanceledListener(
                    SilentCallbackHandler(null)
                )
                ?.addOnFailureListener(
                    TaskCallbackHolder(null)
                )
        }
    }
}
