/*
 * Runs the FAQ screen, whose answers are built as styled text with tappable links that lead to
 * other parts of the app. onCreate inflates the layout, fills six TextViews through a local span
 * builder, and then probes two fingerprint implementations to decide whether the fingerprint rows
 * stay. If they are hidden, the later question numbers are relabelled. It then wires click
 * handlers for the questions, feedback, password, fingerprint and uninstall rows. The feedback
 * mail is launched for a result under requestCode, and onActivityResult answers a matching
 * RESULT_OK with a thank-you bottom sheet.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.net.toUri
import app.locker.util.AppUtils
import app.locker.util.createBottomSheetDialog
import app.ui.binding.BottomSheetThankYouBinding
import app.ui.binding.FaqBinding
import app.listeners.FaqChangePatternSpan
import app.camouflage.FingerprintRegistrationSheet
import app.locker.util.LockerPrefs
import app.listeners.ClickHandler
import app.listeners.ClickHandler3
import app.listeners.FaqClickableSpan
import app.listeners.FaqOrLockClickListener
import app.listeners.MultiActionClickListener2
import app.listeners.ToggleClickListener
import app.listeners.ViewActionClickListener
import app.listeners.FaqFingerprintSpan
import app.listeners.FaqLinkSpan
import app.listeners.IconCamouflageSpan
import app.listeners.SettingsLinkSpan
import app.listeners.FaqFingerprintSpan2
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import ads.AdsUtils
import base.BaseHolder
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint
import com.wei.android.lib.fingerprintidentify.impl.AndroidFingerprint
import com.wei.android.lib.fingerprintidentify.impl.SamsungFingerprint

class FaqActivity : BaseHolder() {

    /**
     * This code links the feedback launch to onActivityResult: the mail intent is started with it,
     * and a result is handled only when it comes back with the same value.
     */
    val requestCode: Int = 34538

    /**
     * Wraps the incoming context through the language manager, so that every getString call in
     * onCreate resolves in the language it applies.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode is needed because the parameter has the same name and would otherwise
        // shadow the field, which would make the check always true.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val binding = BottomSheetThankYouBinding.inflate(layoutInflater)
            val rattingDialog: Dialog = createBottomSheetDialog(binding)

            binding.confirmButton.setOnClickListener {
                // handle the confirm button click
                rattingDialog.dismiss()
            }
            // A transparent window background means only the inflated sheet layout paints its own
            // background.
            rattingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Showing a dialog on an activity that is finishing or destroyed fails with a
            // window-token error, so the sheet is skipped in those states.
            if (!this.isDestroyed && !this.isFinishing) {
                rattingDialog.show()
            }
        }
    }

    /**
     * Assigned in onCreate before any other use. Reading it earlier throws
     * UninitializedPropertyAccessException, and the local span builder and all click handlers read
     * it.
     */
    lateinit var binding: FaqBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaqBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Logged on every onCreate, so a recreation such as a rotation logs the event again.
        AdsUtils.logFirebaseEvent(this, "faq_screen_displayed")

        // A local function that captures binding and the activity, and is called once, right after
        // it is defined.
        fun setupClickableSpans() {
            val addfp = getString(R.string.add_fingerprint)
            val settingsClickableText = getString(R.string.phone_settings)
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod, and
            // the transparent highlight stops the tapped link from being tinted. Each styled
            // TextView below repeats this pair.
            binding.tv4Desc1.movementMethod = LinkMovementMethod.getInstance()
            binding.tv4Desc1.highlightColor = Color.TRANSPARENT
            val settingspan = SettingsLinkSpan(this)
            // The pieces, in order: the add_fingerprint text, a space, then the phone_settings
            // text, which alone carries the SettingsLinkSpan and white colour.
            val s3 = AppUtils.buildStyledText(
                listOf(
                    AppUtils.StyleInfo(
                        text = addfp,
                        spans = arrayListOf()
                    ),
                    AppUtils.StyleInfo(text = " ", spans = arrayListOf()),
                    // Phone settings part (with link)
                    AppUtils.StyleInfo(
                        text = settingsClickableText,
                        spans = arrayListOf(settingspan, ForegroundColorSpan(Color.WHITE))
                    )
                )
            )
            binding.tv4Desc1.text = s3




            val prefix = getString(R.string.open_applock_setting)
            val fingerprintClickableText = getString(R.string.fingerprint)
            binding.tv4Desc2.movementMethod = LinkMovementMethod.getInstance()
            binding.tv4Desc2.highlightColor = Color.TRANSPARENT
            val fingerprintspan = FaqFingerprintSpan2(this)
            // This answer is numbered in code as "2: " plus the shared prefix, followed by a space
            // and a white fingerprint link with FaqFingerprintSpan2.
            val s4 = AppUtils.buildStyledText(
                listOf(
                    AppUtils.StyleInfo(
                        text = "2: $prefix",
                        spans = arrayListOf()
                    ),
                    AppUtils.StyleInfo(text = " ", spans = arrayListOf()),
                    AppUtils.StyleInfo(
                        text = fingerprintClickableText,
                        spans = arrayListOf(fingerprintspan, ForegroundColorSpan(Color.WHITE))
                    )
                )
            )
            binding.tv4Desc2.text = s4


            // Reads as prefix, space, the lock_modes link, then a plain " -> " and the pin text,
            // so only lock_modes can be tapped.
            val words = getString(R.string.lock_modes)
            binding.tvTitle2.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTitle2.highlightColor = Color.TRANSPARENT
            val span = FaqLinkSpan(this)
            val s5 = AppUtils.buildStyledText(
                listOf(
                    AppUtils.StyleInfo(
                        text = prefix,
                        spans = arrayListOf()
                    ),
                    AppUtils.StyleInfo(text = " ", spans = arrayListOf()),
                    AppUtils.StyleInfo(
                        text = words,
                        spans = arrayListOf(span, ForegroundColorSpan(Color.WHITE))
                    ),
                    AppUtils.StyleInfo(text = " -> ", spans = arrayListOf()),
                    AppUtils.StyleInfo(text = getString(R.string.pin), spans = arrayListOf())
                )
            )
            binding.tvTitle2.text = s5


            val changePasswordSpan = FaqChangePatternSpan(this)
            binding.tvTitle3.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTitle3.highlightColor = Color.TRANSPARENT
            // Both change strings are joined with "/" into one segment, so a tap anywhere on
            // either half fires the same FaqChangePatternSpan.
            val toSettings =
                getString(R.string.change_unlock_pattern) + "/" + getString(R.string.change_unlock_pin)
            val s6 = AppUtils.buildStyledText(
                listOf(
                    AppUtils.StyleInfo(
                        text = prefix,
                        spans = arrayListOf()
                    ),
                    AppUtils.StyleInfo(text = " ", spans = arrayListOf()),
                    AppUtils.StyleInfo(
                        text = toSettings,
                        spans = arrayListOf(changePasswordSpan, ForegroundColorSpan(Color.WHITE))
                    )
                )

                )
            binding.tvTitle3.text = s6

            val uninstallPrptSpan = FaqClickableSpan(this)
            binding.tvTitle4.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTitle4.highlightColor = Color.TRANSPARENT
            val keep = getString(R.string.keep_uninstall_protection)
            val activateUninstall = getString(R.string.activate_applocker_as_device_administrator)
            // Same layout as tvTitle2: prefix, space, the keep_uninstall_protection link, then a
            // plain " -> " and the device-administrator text.
            val s2 = AppUtils.buildStyledText(
                listOf(
                    AppUtils.StyleInfo(
                        text = prefix,
                        spans = arrayListOf()
                    ),
                    AppUtils.StyleInfo(text = " ", spans = arrayListOf()),
                    AppUtils.StyleInfo(
                        text = keep,
                        spans = arrayListOf(uninstallPrptSpan, ForegroundColorSpan(Color.WHITE))
                    ),
                    AppUtils.StyleInfo(text = " -> ", spans = arrayListOf()),
                    AppUtils.StyleInfo(text = activateUninstall, spans = arrayListOf()),
                )
            )
            binding.tvTitle4.text = s2


            val fingerprintUnderLinedSpan = FaqFingerprintSpan(this)
            binding.tvTitle5.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTitle5.highlightColor = Color.TRANSPARENT
            val toTapItOff = getString(R.string.fingerprint)
            val disableFp = getString(R.string.to_trun_it_off)
            // The first piece joins prefix and the tap text. Then come a space, the fingerprint
            // link carrying FaqFingerprintSpan, a space, and the to_trun_it_off text left plain.
            val s1 = AppUtils.buildStyledText(
                listOf(
                    AppUtils.StyleInfo(
                        text = "$prefix ${getString(R.string.tap)}",
                        spans = arrayListOf()
                    ),
                    AppUtils.StyleInfo(text = " ", spans = arrayListOf()),
                    AppUtils.StyleInfo(
                        text = toTapItOff,
                        spans = arrayListOf(fingerprintUnderLinedSpan, ForegroundColorSpan(Color.WHITE))
                    ),
                    AppUtils.StyleInfo(text = " ", spans = arrayListOf()),
                    AppUtils.StyleInfo(text = disableFp, spans = arrayListOf())
                )
            )
            binding.tvTitle5.text = s1


            val IconCamuflageSpann = IconCamouflageSpan(this)
            binding.tvTitle6.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTitle6.highlightColor = Color.TRANSPARENT
            val restriction = getString(R.string.due_to_sysytem_resttrictions)
            val inSettings = getString(R.string.in_settings)
            val iconCamouflage = getString(R.string.icon_camouflage)
            // Unlike the others, this text puts the trailing space inside the restriction piece,
            // then the icon_camouflage link, a space and the in_settings text.
            val s = AppUtils.buildStyledText(
                listOf(
                    AppUtils.StyleInfo(
                        text = "$restriction ",
                        spans = arrayListOf()
                    ),
                    AppUtils.StyleInfo(
                        text = iconCamouflage,
                        spans = arrayListOf(IconCamuflageSpann, ForegroundColorSpan(Color.WHITE))
                    ),
                    AppUtils.StyleInfo(text = " ", spans = arrayListOf()),
                    AppUtils.StyleInfo(text = inSettings, spans = arrayListOf()),
                )

                )

            binding.tvTitle6.text = s


        }



        // Runs once per onCreate, before the fingerprint probe below.
        setupClickableSpans()

        // Picks the checks that decide whether the fingerprint items stay. If the primary has
        // hardware and an enrolled finger, it serves as both checks. Otherwise the fallback is
        // probed. A fallback with hardware becomes the sub check, and it becomes the main check only
        // if a finger is enrolled. If the fallback has no hardware, there is no main check, and the
        // sub check is the primary only when that has hardware.
        val fingerprintAuth = AndroidFingerprint(this, null, false)
        // Both values are declared without an initializer, so Kotlin's definite-assignment check
        // makes every branch below set each of them exactly once.
        val fingerprintCheck: BaseFingerprint?
        val subFingerprintCheck: BaseFingerprint?

        if (fingerprintAuth.isHardwareEnable && fingerprintAuth.isRegisteredFingerprint) {
            fingerprintCheck = fingerprintAuth
            subFingerprintCheck = fingerprintAuth
        } else {
            val conditionalCheck =
                if (fingerprintAuth.isHardwareEnable) fingerprintAuth else null
            // The fallback is only probed when the primary check is not fully usable
            val fingerprintFallback = SamsungFingerprint(this, null)
            if (fingerprintFallback.isHardwareEnable) {
                // takeIf leaves the main check null when the fallback has hardware but no enrolled
                // finger, while the sub check still points at the fallback.
                fingerprintCheck = fingerprintFallback.takeIf { it.isRegisteredFingerprint }
                subFingerprintCheck = fingerprintFallback
            } else {
                fingerprintCheck = null
                subFingerprintCheck = conditionalCheck
            }
        }


        // faq design logic if fingerprint not available.
        if (!(fingerprintCheck?.isHardwareEnable == true && fingerprintCheck?.isRegisteredFingerprint == true) &&
            subFingerprintCheck?.isHardwareEnable != true
        ) {
            // Example: neither implementation reports hardware, so the main check is null and the
            // sub check is null. Both fingerprint rows are then hidden, tv04 and tv05 are
            // relabelled 03 and 04, and tv03 is not touched. If the primary has hardware but no
            // finger, the sub check is the primary and the rows stay.
            binding.fingerprintEnableConstraintLayout3X.visibility = View.GONE
            binding.disableFingerprintLayout.visibility = View.GONE
            binding.tv01.text = "01"
            binding.tv02.text = "02"
            binding.tv04.text = "03"
            binding.tv05.text = "04"

        }



    binding.ivBackx.setOnClickListener(ClickHandler3(this, 0))
    // Each question opens or closes its answer.
    binding.faqQuestion1.setOnClickListener(ClickHandler(this, 1))
    binding.faqQuestion2.setOnClickListener(FaqOrLockClickListener(this, 0))
    binding.faqQuestion3.setOnClickListener(MultiActionClickListener2(this, 0))
    binding.faqQuestion4.setOnClickListener(ToggleClickListener(this, 0))
    binding.faqQuestion5.setOnClickListener(ViewActionClickListener(this, 0))

    // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to mail apps. The address and
    // subject travel as extras.
    binding.btnFeedback.setOnClickListener {
        val launchIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:".toUri()
            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "System Settings")
        }
        try {
            // Started for a result, so that a RESULT_OK return with this code opens the thank-you
            // sheet in onActivityResult.
            startActivityForResult(launchIntent, requestCode)
        } catch (e: ActivityNotFoundException) {
            // No email app can handle the intent, so nothing is opened.
        }
    }

   binding.changePasswordLayout.setOnClickListener{
        // The lock screen's change flow for the current lock type, with the extras the settings
        // row passes.
        val patternLock = LockerPrefs(applicationContext).getString("lock_type") != "pin_lock"
        // Example: with "pin_lock" stored, the extras are pin_change=true, isFromSetting=true,
        // this app's package name and lock_type "pin_lock". Any other value sends
        // pattern_change=true and lock_type "pattern_lock" instead.
        val intent = Intent(this, LockActivity::class.java)
            .putExtra(if (patternLock) "pattern_change" else "pin_change", true)
            .putExtra("isFromSetting", true)
            .putExtra("package", packageName)
            .putExtra("lock_type", if (patternLock) "pattern_lock" else "pin_lock")
        this.startActivity(intent)
    }
   binding.fingerprintEnableConstraintLayout3X.setOnClickListener {
        // The sheet that sends the user to the phone settings to add a fingerprint.
        FingerprintRegistrationSheet().show(this.supportFragmentManager, "FingerprintRegisterBottomSheet")
    }
   binding.container2.setOnClickListener {
        // Opens the same sheet as the fingerprint-enable row.
        FingerprintRegistrationSheet().show(this.supportFragmentManager, "FingerprintRegisterBottomSheet")
    }
   binding.container5.setOnClickListener {
        // Apps are hidden by locking them, which the search screen does.
        val keyboardIntent = Intent(this, SearchAppActivity::class.java)
        startActivity(keyboardIntent)
    }
   // Opens the same screen as the uninstall protection row below.
   binding.container4.setOnClickListener {
        val intent = Intent(this, UninstallProtectionActivity::class.java)
        this.startActivity(intent)
    }

   binding.disableFingerprintLayout.setOnClickListener {
        // Fingerprint is turned off with the switch in settings, which this result scrolls to.
        FaqFingerprintSpan(this).onClick(it)
    }
  // Same destination as container4, so both entry points lead to UninstallProtectionActivity.
  binding.uninstallProtectionLayout.setOnClickListener {
        val intent = Intent(this, UninstallProtectionActivity::class.java)
        this.startActivity(intent)
    }
}

companion object {
    const val defaultCode: Int = 0
}
}
