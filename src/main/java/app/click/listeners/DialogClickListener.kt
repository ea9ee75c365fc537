/*
 * Sends a click to one of three actions by kind, casting target to the type each one needs: kind 0
 * a LockWindow, 1 an UninstallProtectionActivity, and any other value a SettingsFragment. Kind 0
 * leaves the lock overlay for SecurityActivity in forgot-password mode. Kind 1 shows the
 * uninstall-protection sheet. All other kinds open the FAQ for a result. Kind 1 repeats the sheet
 * setup that ActionClickListener2 does for SettingsFragment, but hosted by an activity, so the
 * dialog is used without null checks.
 */
package app.click.listeners

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import ads.AdsUtils
import app.listeners.DialogButtonListener
import app.locker.util.createBottomSheetDialog
import app.ui.binding.BottomSheetUninstallAppBinding
import app.vault.SettingsFragment
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import com.zennolix.applocker.lockapps.password.locker.ui.activities.FaqActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SecurityActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.UninstallProtectionActivity

class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val lockWindow = target as LockWindow
                // NEW_TASK is needed to start from the service context, and EXCLUDE_FROM_RECENTS
                // keeps this screen out of the recents list.
                val intent = Intent(lockWindow.context, SecurityActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                }
                val lockScreenService = lockWindow.context as LockScreenService
                lockScreenService.currentPackage = "tysfg"
                // isMyPackage is added only when the locked package is this app itself;
                // isForgotPassword is sent in every case.
                if (lockWindow.targetPackage == lockWindow.context.packageName) {
                    intent.putExtra("isMyPackage", true)
                }
                intent.putExtra("isForgotPassword", true)
                lockWindow.context.startActivity(intent)
                // The window closes only after the start call has been made.
                lockWindow.closeWindow()
            }

            1 -> {
                val activity = target as UninstallProtectionActivity
                AdsUtils.logFirebaseEvent(activity, "vault_uninstall_prevention_turn_on")

                val bottomSheetBinding = BottomSheetUninstallAppBinding.inflate(activity.layoutInflater)
                val bottomSheetDialog =
                    activity.createBottomSheetDialog(bottomSheetBinding)
                val dpm = activity.devicePolicyManager
                val compName = activity.deviceAdminComponent

                if (dpm.isAdminActive(compName)) {
                    bottomSheetBinding.apply {
                        titleText.text = activity.getString(R.string.notice)
                        descText.text = activity.getString(R.string.this_will_put_your_app_at_risk)
                        btnActivate.text = activity.getString(R.string.deactivate)
                    }
                } else {
                    bottomSheetBinding.apply {
                        titleText.text = activity.getString(R.string.permission_required)

                        // Same marker handling as in ActionClickListener2: "<b>" and "</b>" are
                        // removed, and the text between them is colored btn_blue_bg, or left plain
                        // if a marker is missing.
                        val text = activity.getString(R.string.to_prevent_intruders_from)
                        val startBold = text.indexOf("<b>")
                        val cleanText = text.replace("<b>", "")
                        val endBold = cleanText.indexOf("</b>")
                        val cleanText2 = cleanText.replace("</b>", "")
                        val spannableString = SpannableString(cleanText2)
                        if (startBold != -1 && endBold != -1) {
                            val boldColor = ContextCompat.getColor(activity, R.color.btn_blue_bg)
                            spannableString.setSpan(
                                ForegroundColorSpan(boldColor),
                                startBold,
                                endBold,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        descText.text = spannableString

                        btnActivate.text = activity.getString(R.string.activate)
                    }
                }

                // DialogButtonListener receives the activity and this same dialog instance.
                bottomSheetBinding.btnActivate.setOnClickListener(
                    DialogButtonListener(
                        activity,
                        bottomSheetDialog
                    )
                )
                bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Shown only while the activity is alive, since showing on a finishing or
                // destroyed activity can throw.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    bottomSheetDialog.show()
                }
            }

            else -> {
                // Every kind except 0 and 1 lands here, so a wrong kind fails on this cast instead
                // of being ignored.
                val fragment = target as SettingsFragment
                val intent = Intent(fragment.activity, FaqActivity::class.java)
                // Started through the fragment, so the result returns to that fragment's
                // onActivityResult tagged with requestCodeFaq.
                fragment.startActivityForResult(intent, fragment.requestCodeFaq)
            }
        }
    }

}
