/*
 * Runs fingerprint identification behind an invisible activity and forwards each identify result
 * to static callbacks in AppUtils, where other code reacts to it. onCreate starts identification
 * only when the "is_fingerprint_enabled" preference is true. It also registers AppUtils callbacks
 * that restart identification on dismiss and finish the activity on a positive action.
 * setUpFingerprint initialises the identifier on the IO dispatcher and starts it on the main
 * thread. onPause and onResume cancel and resume scanning through isPaused, and onDestroy clears
 * every static slot it set.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.listeners.ViewClickListener
import app.locker.util.AppUtils
import app.locker.util.logMessage
import app.ui.binding.EmptyBinding
import base.BaseHolder
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A transparent activity that runs fingerprint identification while it is shown.
 */
class TransparentBackgroundActivity : BaseHolder(),
    BaseFingerprint.IdentifyListener {

    companion object {
        /**
         * True from onCreate until onDestroy, and readable without an instance.
         */
        var isVisible = false
    }

    private var fingerprintIdentifier: FingerprintIdentify? = null
    /**
     * Starts as a plain Job so the first setUpFingerprint call can cancel it without a null check.
     */
    private var fingerprintJob: Job = Job()
    /**
     * Marks scanning that was cancelled because the activity left the resumed state. onResume
     * resumes only when this is set.
     */
    private var isPaused = false
    private val TAG = "TransparentActivity"
    private lateinit var binding: EmptyBinding

    override fun attachBaseContext(base: Context) {
        val updatedContext = MainApplication.languageManager?.applyLanguage(base)
        super.attachBaseContext(updatedContext)
    }

    private fun setUpFingerprint() {
        try {
            // Cancelling the earlier launch keeps a repeated call, such as from onDismissCallback,
            // from starting two setups at once.
            fingerprintJob.cancel()
            fingerprintJob = lifecycleScope.launch(Dispatchers.IO) {
                // After the first successful run the stored identifier is reused. Otherwise a new
                // one is built from the application context.
                val identifier = fingerprintIdentifier ?: FingerprintIdentify(applicationContext)

                identifier.setSupportAndroidL(false)
                // Initialisation runs on the IO dispatcher, so the main thread does not wait for
                // sensor setup.
                identifier.init()
                withContext(Dispatchers.Main) {
                    // Throws CancellationException if the job was cancelled during init, for
                    // example by onDestroy, so a destroyed activity never stores or starts an
                    // identifier.
                    ensureActive()
                    fingerprintIdentifier = identifier
                    identifier.startIdentify(
                        5,
                        this@TransparentBackgroundActivity
                    )
                    // Setup can finish after onPause. In that case scanning stops at once and is
                    // flagged so the next onResume restarts it.
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        isPaused = true
                        identifier.cancelIdentify()
                    }
                }
            }
        } catch (e: Exception) {
            // This catch covers only the launch call. Errors thrown inside the coroutine do not
            // reach it.
            logMessage("setUpFingerprint error : $e", TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsUtils.logFirebaseEvent(this, "transparent_activity_created")
        logMessage("onCreate called", TAG)
        binding = EmptyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isVisible = true

        // Start fingerprint authentication if enabled
        if (applicationContext.getSharedPreferences(
                applicationContext.getString(R.string.prefs_locker), 0
            ).getBoolean("is_fingerprint_enabled", false)
        ) {
            try {
                AdsUtils.logFirebaseEvent(this, "starting_fingerprint_floating_window")
                setUpFingerprint()
            } catch (e: Exception) {
                logMessage("fingerprint start error : $e", TAG)
            }
        }

        binding.root.setOnClickListener(ViewClickListener(this, 2))

        // These AppUtils slots are static and shared. This activity fills them here and nulls them
        // in onDestroy.
        AppUtils.onDismissCallback = {
            setUpFingerprint()
        }

        AppUtils.onPositiveCallback = {
            finish()
        }

    }


    override fun onDestroy() {
        LockScreenService.patternWindowRef?.clear()
        LockScreenService.patternWindowRef = null
        AppUtils.onPositiveCallback = null
        AppUtils.onDismissCallback = null
        isVisible = false

        // Scanning is cancelled before the reference is dropped so the sensor stops listening. The
        // job cancel then stops any setup still running.
        fingerprintIdentifier?.cancelIdentify()
        fingerprintIdentifier = null
        fingerprintJob.cancel()
        super.onDestroy()
        logMessage("TransparentActivity finished", TAG)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true

        // Pause fingerprint scanning
        fingerprintIdentifier?.let {
            Log.e("cancelIdentifyOnPause", "cancelIdentify called")
            it.cancelIdentify()
        }

        // Passing zero for both animations makes the transparent window leave without a
        // transition.
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()

        // Resume fingerprint scanning
        fingerprintIdentifier?.let {
            // On the first onResume the identifier is usually still null because setup is running,
            // so nothing is resumed.
            if (isPaused) {
                isPaused = false
                it.resumeIdentify()
            }
        }

        overridePendingTransition(0, 0)
    }

    // Prevent exit on back press
    override fun onBackPressed() {
        // Keep activity open
    }

    //region Fingerprint Listener Callbacks
    override fun onFailed(isDeviceLocked: Boolean) {
        // Each listener callback forwards to its AppUtils slot, and the safe call makes it a no-op
        // when nothing is registered.
        AppUtils.onToggleCallback?.invoke(isDeviceLocked)
    }

    override fun onSucceed() {
        AppUtils.onCompleteCallback?.invoke()
    }

    override fun onNotMatch(availableTimes: Int) {
        AppUtils.onIntCallback?.invoke(availableTimes)
    }

    override fun onStartFailedByDeviceLocked() {
        AppUtils.onCancelCallback?.invoke()
    }

    //endregion

}
