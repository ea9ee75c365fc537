/*
 * Runs one of five screen actions for a click, chosen by the integer mode given at construction.
 * Each mode casts the stored activity to one screen type, so the mode must be paired with the
 * matching activity or the cast throws ClassCastException. A mode outside 0 to 4 matches no
 * branch, and the click does nothing.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import app.locker.util.AppUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FeedbackActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MainActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import ads.AdsUtils.logFirebaseEvent
import java.io.File

class ActivityClickListener(private val target: Activity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> (target as ApplyThemeActivity).onBackPressed()
            1 -> (target as FeedbackActivity).finish()
            2 -> {
                val activity = target as MainActivity
                logFirebaseEvent(activity, "intruder_selfie_dialog_check_clicked")
                // All three flags go to the same preferences file, each through its own editor and
                // apply(), so the writes are queued asynchronously rather than finished before the
                // tab switch.
                val prefModifiable = activity.applicationContext.getSharedPreferences(
                    activity.applicationContext.getString(R.string.prefs_locker),
                    Context.MODE_PRIVATE
                )
                prefModifiable.edit().putBoolean("is_new_intruder_watched", false).apply()
                activity.applicationContext.getSharedPreferences(
                    activity.applicationContext.getString(R.string.prefs_locker),
                    Context.MODE_PRIVATE
                ).edit()
                    .putBoolean("can_show_intruder", false).apply()
                activity.applicationContext.getSharedPreferences(
                    activity.applicationContext.getString(R.string.prefs_locker),
                    Context.MODE_PRIVATE
                ).edit().putBoolean("is_picture_Shown", true).apply()
                AppUtils.selectedTab = 0


                if (activity.currentDialog != null)
                    activity.currentDialog?.dismiss()

                activity.binding.bottomBar.selectItem(2, true)
            }

            3 -> {
                val activity = target as MediaViewerActivity
                // The package name is the FileProvider authority, and the file is the preview path
                // of the vault entry on the pager's current page, so only the item on screen is
                // shared.
                val uri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName, File(
                        activity.vaultList[activity.binding.viewPagerX.currentItem].previewPath
                    )
                )
                val uriList = arrayListOf(
                    uri
                )
                try {
                    // A one-item list is still sent as a list with ACTION_SEND_MULTIPLE, and the
                    // wildcard type lets any receiving app appear in the chooser; if starting the
                    // chooser throws, the error is only logged.
                    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    intent.type = "*/*"
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                    activity.startActivity(Intent.createChooser(intent, "Share using"))

                } catch (e: Exception) {
                    Log.e(
                        "VaultActivity",
                        "${e.message}"
                    )
                }
            }

            4 -> {
                val activity = target as SecurityActivity
                logFirebaseEvent(activity, "security_question_skip")
                // From the splash flow, MainActivity becomes the root of a fresh task, clearing
                // the old stack and staying out of recents; otherwise finishing returns to the
                // previous screen.
                if (activity.fromSplash) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    activity.startActivity(intent)
                }
                activity.finish()
            }

        }
    }
}
