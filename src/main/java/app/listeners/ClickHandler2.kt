/*
 * Handles clicks for several screens with one listener: the type code given at construction
 * selects the branch, and target is cast to the screen or dialog that branch expects. Type 0 marks
 * one calculator icon as selected on the camouflage screen. Type 1 either offers to move selected
 * vault media out through a confirm sheet, or starts moving selected items in on a background
 * coroutine. Type 2 confirms the language screen and either finishes it or saves and applies the
 * chosen language. Type 3 dismisses the icon sheet, and any other code dismisses a bottom sheet
 * dialog.
 */
package app.listeners

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ads.AdsUtils
import app.camouflage.IconCamouflageSheet
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SelectLanguage
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.BottomSheetMoveOutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.locker.util.PrefsHelper
import app.locker.util.createBottomSheetDialog

/**
 * target and type must match: 0 needs a CamouflageActivity, 1 a MediaDetailActivity, 2 a
 * SelectLanguage, 3 an IconCamouflageSheet, and any other value a BottomSheetDialog; a mismatch
 * only shows up as a ClassCastException when the view is clicked.
 */
class ClickHandler2(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (type) {

            0 -> {

                val activity = target as CamouflageActivity

                // The apply button is shown only when this calculator differs from the icon
                // currently in use.
                if (activity.currentIcon == R.drawable.calculator_2_2) {
                    activity.binding.btnApplyX.visibility = View.GONE
                } else {
                    activity.binding.btnApplyX.visibility = View.VISIBLE
                }

                // Only this option's marker stays visible; the other six use INVISIBLE rather than
                // GONE, so the layout keeps their space.
                activity.binding.ivCal2xSelected.visibility = View.VISIBLE
                activity.binding.ivDefaultxSelected.visibility = View.INVISIBLE
                activity.binding.ivCal1xSelected.visibility = View.INVISIBLE
                activity.binding.ivCal3xSelected.visibility = View.INVISIBLE
                activity.binding.ivCompass1Selectedx.visibility = View.INVISIBLE
                activity.binding.ivCompass2Selectedx.visibility = View.INVISIBLE
                activity.binding.ivCompass3Selectedx.visibility = View.INVISIBLE

                // The icon resource and the component name are stored on the activity as a pair,
                // so both must change together.
                activity.selectedIcon = R.drawable.calculator_2_2
                activity.selectedComponent = "com.domobile.applockwatcher.calculator2"

                return
            }

            1 -> {

                val activity = target as MediaDetailActivity

                // In vault mode the selected media are offered for moving out; otherwise the
                // adapter's selected items are moved in.
                if (activity.isFromVault) {

                    val list = activity.vaultAdapter?.selectedMedia
                    // A null adapter or an empty selection ends the click without showing the
                    // sheet.
                    if (list.isNullOrEmpty()) return

                    val binding = BottomSheetMoveOutBinding.inflate(activity.layoutInflater)
                    val dialog = activity.createBottomSheetDialog(binding)
                    // Confirm hands both the dialog and the activity to RemoveVaultClickListener,
                    // while cancel only closes the dialog through DialogDismissClickListener2 with
                    // code 2.
                    binding.confirmButton.setOnClickListener(
                        RemoveVaultClickListener(dialog, activity)
                    )
                    binding.cancelButton.setOnClickListener(
                        DialogDismissClickListener2(dialog, 2)
                    )
                    // The window background is cleared so only the inflated layout draws, and the
                    // navigation bar is tinted purple_500.
                    dialog.window?.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                    dialog.window?.navigationBarColor = ContextCompat.getColor(
                        activity, R.color.purple_500
                    )

                    // Showing a dialog on a finishing or destroyed activity fails with a bad
                    // window token, so show is skipped in that state.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        dialog.show()
                    }

                } else {

                    val items = activity.mediaDetailAdapterX.selectedItems

                    if (items.isNotEmpty()) {

                        Log.e("folderName", "folderName ${activity.folderPath}")

                        // The progress dialog is shown on the main thread before the coroutine
                        // starts and is sized by the selection, e.g. 5 selected items give a count
                        // of 5.
                        activity.showProcessingDialog(items.size, activity.getString(R.string.move_in))

                        // The move runs on Dispatchers.IO in the activity's lifecycleScope, so it
                        // is cancelled with the activity; MediaHideErrorHandler receives null on
                        // success, or the exception or cancellation cause otherwise.
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            MoveInProcessCoroutine2(activity, items).run()
                        }.invokeOnCompletion(
                            MediaHideErrorHandler(activity)
                        )
                    }

                    return
                }

                return
            }

            2 -> {

                val activity = target as SelectLanguage

                // Ignore repeated taps within one second
                val currentTime = SystemClock.elapsedRealtime()
                // Debounce: with lastUpdateTime at 10000 ms, a tap at 10600 ms is dropped and one
                // at 11000 ms goes through; elapsedRealtime is unaffected by wall-clock changes.
                if (currentTime - activity.lastUpdateTime < 1000) {
                    return
                }
                activity.lastUpdateTime = SystemClock.elapsedRealtime()

                // While the first-time flag is still unset, this confirm belongs to the splash
                // language flow, so the prefixed event is logged.
                if(!PrefsHelper.getInstance(activity).getBoolean("is_first_time_language_screen_shown", false)){
                    AdsUtils.logPrefixedEvent(activity, "splash_language_done", AdsUtils.showAds)
                }

                // A null pendingIndex means no language was picked, so the screen only stops the
                // pulsator and leaves.
                if (activity.pendingIndex == null) {

                    activity.binding.pulsator.stop()

                    if(!PrefsHelper.getInstance(activity).getBoolean("is_first_time_language_screen_shown", false)){
                        AdsUtils.logFirebaseEvent(activity, "set_language_complete")
                        // On the first run this opens LockActivity marked as coming from the
                        // splash, excluded from recents, and then sets the flag so later visits
                        // take the plain finish branch.
                        val intent = Intent(activity, LockActivity::class.java)
                        intent.putExtra("isFromSplash", true)
                        intent.putExtra("package", activity.packageName)
                        intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                        PrefsHelper.getInstance(activity).putBoolean("is_first_time_language_screen_shown", true)
                        activity.finish()
                        // Passing 0, 0 removes the transition animation.
                        activity.overridePendingTransition(0, 0)
                    }else{
                        activity.finish()
                    }

                } else {

                    AdsUtils.logFirebaseEvent(activity, "change_language_complete")

                    // Index 0 stores an empty language string, while any other index stores
                    // selectedLanguage when it is non-null; the index itself is always saved under
                    // dl_language.
                    if (activity.pendingIndex == 0) {
                        PrefsHelper.getInstance(activity).putString2("current_language", "")
                    } else {
                        activity.selectedLanguage?.let {
                            PrefsHelper.getInstance(activity).putString2("current_language", it)
                        }
                    }

                    PrefsHelper.getInstance(activity)
                        .putInt2("dl_language", activity.pendingIndex!!)

                    // Maps the displayed label to a language code, so labels must match the list
                    // text exactly; any other label, including null, applies "Default". For
                    // example, "German (Deutsch)" applies "de", and Indonesian uses the legacy
                    // Java code "in".
                    when (activity.selectedLanguage) {

                        "English (USA)" -> activity.applyLanguage("en")
                        "French (française)" -> activity.applyLanguage("fr")
                        "Korean (한국어)" -> activity.applyLanguage("ko")
                        "Chinese (汉语)" -> activity.applyLanguage("zh")
                        "Japanese (日本語)" -> activity.applyLanguage("ja")
                        "Spanish (Español)" -> activity.applyLanguage("es")
                        "Hindi (हिंदी)" -> activity.applyLanguage("hi")
                        "German (Deutsch)" -> activity.applyLanguage("de")
                        "Portuguese (Português)" -> activity.applyLanguage("pt")
                        "Arabic (العربية)" -> activity.applyLanguage("ar")
                        "Nederlands (Dutch)" -> activity.applyLanguage("nl")
                        "Ukrainian (українська)" -> activity.applyLanguage("uk")
                        "Italian (Italiano)" -> activity.applyLanguage("it")
                        "Indonesia (Indonesian)" -> activity.applyLanguage("in")
                        "Bangla (বাংলা)" -> activity.applyLanguage("bn")
                        "Turkish (Türkçe)" -> activity.applyLanguage("tr")
                        "Russian (Русский)" -> activity.applyLanguage("ru")
                        "Vietnamese (Tiếng Việt)" -> activity.applyLanguage("vi")
                        "Thai (ไทย)" -> activity.applyLanguage("th")
                        "Malaysian (Melayu)" -> activity.applyLanguage("ms")

                        else -> activity.applyLanguage("Default")
                    }
                }

                return
            }

            3 -> {

                val sheet = target as IconCamouflageSheet
                sheet.dismiss()

                return
            }

            else -> {

                // Fallback for every type value not matched above.
                val dialog = target as BottomSheetDialog
                dialog.dismiss()

                return
            }

        }
    }
}
