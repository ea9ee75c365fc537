/*
 * One click listener serves five screens: the actionId given at construction picks a branch, and
 * that branch casts target to the activity it expects, so a mismatched pair fails with a
 * ClassCastException only when clicked. Branch 0 returns the chosen theme to the theme screen's
 * caller, 1 leaves the lock screen for the forgot-password security screen, 2 hands off to the
 * album screen's back handling, 3 builds and shows a media info bottom sheet, and 4 toggles the
 * security question popup. Ids outside 0 to 4 do nothing.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.database.ActionRunnable
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import app.ui.binding.ButtonGridBinding
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ApplyThemeActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.LockActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaAlbumActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaViewerActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale

class MultiActionClickListener(
    activity: Activity,
    val actionId: Int
) : android.view.View.OnClickListener {

    /**
     * Stored untyped so one class can hold any of the five activities; each branch casts it back.
     */
    val target: Any = activity

    override fun onClick(v: android.view.View) {
        when (actionId) {
            0 -> {
                val activity = target as ApplyThemeActivity
                AdsUtils.logFirebaseEvent(activity, "theme_apply_button_clicked")
                // Whether an image was picked decides which of the two result paths below runs;
                // exactly one of them runs.
                val imageUri = activity.pickedImage
                if (imageUri != null) {
                    val returnIntent = android.content.Intent()
                    // Intent.removeFlags exists only from API 26, hence the version check before
                    // clearing the URI grant flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        returnIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        returnIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    // The caller gets the theme and the picked image back as extras on a RESULT_OK
                    // intent.
                    returnIntent.putExtra("apply_theme", activity.selectedTheme)
                    returnIntent.putExtra("image_uri", imageUri)
                    activity.setResult(android.app.Activity.RESULT_OK, returnIntent)
                }
                // With no image, the theme is saved under THEME_LOCK right here, and the caller
                // only learns of the result code.
                if (imageUri == null) {
                    PrefsHelper.getInstance(activity).putString("THEME_LOCK", activity.selectedTheme)
                    android.widget.Toast.makeText(
                        activity,
                        activity.getString(R.string.theme_set_successfully),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                    // A downloaded theme is reported back under downloaded_theme; otherwise
                    // RESULT_OK is set without any data.
                    if (activity.hasDownloaded) {
                        val resultIntent = android.content.Intent()
                        resultIntent.putExtra("downloaded_theme", activity.selectedTheme)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            resultIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            resultIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        }
                        activity.setResult(android.app.Activity.RESULT_OK, resultIntent)
                    } else {
                        activity.setResult(android.app.Activity.RESULT_OK)
                    }
                }
                // Runs on both paths, so the theme screen always closes after the apply click.
                activity.finish()
            }
            1 -> {
                val activity = target as LockActivity
                // Nothing happens while canPerformClick returns false.
                if (activity.canPerformClick()) {
                    val intent = android.content.Intent(
                        activity,
                        com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity::class.java
                    )
                    // The splash origin is passed on so the security screen knows how the lock
                    // screen was reached.
                    if (activity.fromSplash) {
                        intent.putExtra("isFromSplash", true)
                    }
                    // Flags the case where the locked package is this app itself.
                    if (activity.lockedPackage == activity.getPackageName()) {
                        intent.putExtra("isMyPackage", true)
                    }
                    intent.putExtra("isForgotPassword", true)
                    // Keeps the security screen out of the recents list.
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    activity.startActivity(intent)
                    // The lock screen is closed so going back does not return to it.
                    activity.finish()
                }
            }
            2 -> {
                val activity = target as MediaAlbumActivity
                activity.onBackPressed()
            }
            3 -> {
                val activity = target as MediaViewerActivity
                // The item is read at the pager's current position. The cast fails if that entry
                // is not PelleTroData.
                val mediaItem = activity.vaultList.get(
                    activity.binding.viewPagerX.currentItem
                ) as PelleTroData
                val dialog = BottomSheetDialog(
                    activity,
                    com.zennolix.applocker.lockapps.password.locker.R.style.BottomSheetDialogTheme
                )
                // Inflated with no parent and not attached; the view only becomes the dialog's
                // content at setContentView below.
                val rootView = activity.layoutInflater.inflate(R.layout.bottom_sheet_media_info, null, false)
                // Every child view of the info sheet is required; a missing one fails with its resource name
                fun missingView(id: Int): Nothing = throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )
                // Each lookup is required, so a layout missing any of these ids throws before the
                // dialog is built.
                val btnDone = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.btnDone)
                    ?: missingView(R.id.btnDone)
                val textView37 = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView37)
                    ?: missingView(R.id.textView37)
                val textView38 = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView38)
                    ?: missingView(R.id.textView38)
                val textView39 = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView39)
                    ?: missingView(R.id.textView39)
                val textView40 = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView40)
                    ?: missingView(R.id.textView40)
                val textView41 = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView41)
                    ?: missingView(R.id.textView41)
                val tvLastModified = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLastModified)
                    ?: missingView(R.id.tvLastModified)
                val tvLocation = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLocation)
                    ?: missingView(R.id.tvLocation)
                val tvNameX = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvNameX)
                    ?: missingView(R.id.tvNameX)
                val tvSize = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSize)
                    ?: missingView(R.id.tvSize)
                // The root must be a ConstraintLayout or this cast throws.
                val layout = rootView as ConstraintLayout
                ButtonGridBinding(
                    layout, btnDone, textView37, textView38, textView39, textView40, textView41,
                    tvLastModified, tvLocation, tvNameX, tvSize
                )
                // Opened fully expanded and not draggable, so the sheet cannot be swiped down and
                // closes only through its own controls.
                val behavior = dialog.behavior
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
                dialog.window?.setNavigationBarColor(
                    ContextCompat.getColor(
                        activity,
                        com.zennolix.applocker.lockapps.password.locker.R.color.purple_500
                    )
                )
                dialog.setContentView(layout)
                // Only the last path segment of originalPath is shown as the name.
                tvNameX.text =
                    java.io.File(mediaItem.originalPath).name
                Log.e("TAG", "media : " + mediaItem.modified)
                // modified is taken as seconds and scaled to milliseconds, e.g. 86400 becomes
                // 86400000, before formatting.
                tvLastModified.text =
                    AppUtils.formatTimestamp(
                        (mediaItem.modified * 1000L).toLong(),
                        "dd/MM/yyyy hh:mm"
                    )
                // The location line is a fixed string and does not depend on the item.
                tvLocation.text = "/storage/emulated/0/.private_locker/files"
                val sizeBytes = mediaItem.size
                // Sizes under 1024 print as whole bytes, e.g. 512 gives "512 B". Larger sizes use
                // the highest set bit: 1536 has highest bit 10, so the divisor is 1 shl 10 = 1024
                // and the result is "1.5 KB"; 5242880 has highest bit 22, 22 / 10 * 10 = 20,
                // giving "5.0 MB".
                val sizeStr = if (sizeBytes < 1024) {
                    "$sizeBytes B"
                } else {
                    // Each unit step is 10 bits (a factor of 1024)
                    val highestBit = 63 - java.lang.Long.numberOfLeadingZeros(sizeBytes)
                    // highestBit / 10 indexes " KMGTPE", where index 0 is the space used only
                    // below 1024 and 1 to 6 are K through E.
                    String.format(
                        Locale("en-GB"),
                        "%.1f %sB",
                        sizeBytes / (1L shl (highestBit / 10 * 10)).toDouble(),
                        " KMGTPE"[highestBit / 10].toString() + ""
                    )
                }
                tvSize.text = sizeStr
                btnDone.setOnClickListener(ClickDispatcher2(dialog, 2))
                // Color 0 is fully transparent, so only the inflated layout's own background is
                // drawn.
                dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                // Showing a dialog on an activity that is finishing or destroyed can throw, so the
                // sheet is skipped then.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    dialog.show()
                }
            }
            4 -> {
                val activity = target as SecurityActivity
                // While forgotPassword is set, this click does nothing at all.
                if (!activity.forgotPassword) {
                    // With no popup yet, ActionRunnable with id 1 is posted to the main thread
                    // after 200 ms.
                    if (activity.questionPopup == null) {
                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                            ActionRunnable(activity, 1),
                            200
                        )
                    } else if (activity.popupShown) {
                        activity.questionPopup!!.dismiss()
                        activity.popupShown = false
                    } else {
                        // An existing but hidden popup is handled by ActionRunnable2 with id 0,
                        // also after 200 ms on the main thread.
                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                            ActionRunnable2(activity, 0),
                            200
                        )
                    }
                }
            }
        }
    }
}
