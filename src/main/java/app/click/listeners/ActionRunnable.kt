package app.click.listeners

import android.content.Context
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import app.locker.util.recordCustomTimerStart
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

/**
 * Chooses an action by type; target must match the cast in that branch. Other types do nothing.
 */
class ActionRunnable(private val target: Any, private val type:Int): Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val lockWindow = target as LockWindow
                val preferenceRepository = lockWindow.context.applicationContext.getSharedPreferences(
                    lockWindow.context.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE
                )
                // An empty or missing RELOCK_SETTING skips all relock bookkeeping.
                val relockValue = preferenceRepository.getString("RELOCK_SETTING", "") ?: ""
                if (relockValue.isNotEmpty()) {
                    val preference = lockWindow.context.getSharedPreferences(lockWindow.context.getString(R.string.prefs_locker), Context.MODE_PRIVATE)
                    val relockSetting = preference.getString("RELOCK_SETTING", "") ?: ""
                    if (relockSetting == "AFTER_SCREEN_OFF") {
                        // This app's own package is skipped unless the system UI is in use, and
                        // system UI is recorded as SYSTEM_UI_PACKAGE.
                        if (lockWindow.targetPackage != lockWindow.context.packageName || lockWindow.usingSystemUi) {
                            val counterList =
                                PrefsHelper.getInstance(lockWindow.context).getStringList("AFTER_SCREEN_OFF_LIST")
                            // A null list is left alone and nothing is saved.
                            if (counterList != null) {
                                counterList.add(if (!lockWindow.usingSystemUi) lockWindow.targetPackage else "SYSTEM_UI_PACKAGE")
                                // getStringList must return an ArrayList here, or the cast throws.
                                PrefsHelper.getInstance(lockWindow.context).putStringList("AFTER_SCREEN_OFF_LIST", counterList as java.util.ArrayList<String>)
                            }
                        }

                    } else if (relockSetting == "CUSTOM_TIME") {
                        if (lockWindow.targetPackage != lockWindow.context.packageName || lockWindow.usingSystemUi)
                            recordCustomTimerStart(lockWindow.context, if (!lockWindow.usingSystemUi) lockWindow.targetPackage else "SYSTEM_UI_PACKAGE")
                    }
                }
            }

            1 -> {
                val activity = target as MediaDetailActivity
                AppUtils.isPendingRefresh = false
                activity.vaultAdapter?.clearSelection()
                activity.vaultAdapter?.updateList(activity.pelleTroList)
                // The interstitial runs, with an empty callback, only while the processing dialog
                // is showing.
                if (activity.processingDialog?.isShowing == true) {
                    MediaDetailActivity.showInterAdThen(activity) {}
                }
                // The activity closes once the list is empty; a null adapter keeps it open.
                if (activity.vaultAdapter?.itemCount == 0) {
                    activity.finish()
                }
            }
        }
    }
}
