/*
 * Shows a full-screen overlay asking whether to lock a newly installed app, run as a Runnable. run
 * first removes any overlay the service still holds, inflates the prompt, fills in the name and
 * icon, and wires the switch and buttons to listeners that receive the service and the binding. It
 * then adds the view through the WindowManager. Only after that succeeds does it record the window
 * manager, overlay view and app data on the service, which is the state the next run uses to
 * remove this prompt.
 */
package com.zennolix.applocker.lockapps.password.locker.service

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.SettingsItemBinding
import app.locker.util.logMessage
import com.bumptech.glide.Glide
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import lockscreen.handlers.ActionClickListener
import lockscreen.handlers.RemoveOverlayClickListener
import lockscreen.handlers.ToggleLockClickListener

/**
 * The "new app installed, lock it?" overlay over whatever is on screen: the app's icon and name,
 * Lock (locks the app through LockScreenService.removeBG), Not now and close (remove the overlay),
 * and the switch that stops these prompts.
 */
class PackageAddedCallback(
    private val service: LockScreenService,
    private val appData: AppData,
    private val icon: Any?
) : Runnable {
    override fun run() {
        // One prompt at a time: a newer install replaces the one still showing.
        service.overlayHost?.let {
            // Removal uses the window manager stored on the service by the run that added this
            // view.
            service.windowManager?.removeView(it)
            service.overlayHost = null
        }
        val binding = SettingsItemBinding.inflate(service.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        binding.textViewY.text = appData.name
        Glide.with(service).load(icon).placeholder(R.drawable.no_image_e).into(binding.imgAd2)
        val prefs = service.getSharedPreferences(service.getString(R.string.prefs_locker), 0)
        // The switch is inverted from the preference: a missing or false is_new_app_lock_enabled
        // shows the switch checked, and true shows it unchecked.
        binding.toggleSwitch.isChecked = !prefs.getBoolean("is_new_app_lock_enabled", false)
        binding.toggleSwitch.setOnClickListener(ToggleLockClickListener(service, binding))
        binding.buttonY.setOnClickListener(ActionClickListener(service, binding))
        binding.cardViewY.setOnClickListener(RemoveOverlayClickListener(service, binding))
        binding.imgAd4.setOnClickListener(RemoveOverlayClickListener(service, binding))

        // MATCH_PARENT in both directions covers the whole screen. The window type is
        // TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before it. Without
        // FLAG_NOT_FOCUSABLE the window takes focus and touches, so the app behind cannot be used
        // while the prompt shows.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        )
        // addView can throw, for instance when overlay permission is missing. Because the service
        // fields are set only after it returns, a failure leaves overlayHost null and no later run
        // tries to remove a view that was never added.
        try {
            val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.addView(binding.root, params)
            service.windowManager = windowManager
            service.overlayHost = binding.root
            service.currentAppData = appData
        } catch (e: Exception) {
            // The failure is only logged; the prompt is silently not shown.
            logMessage("new app prompt error : " + e.message, service.logTag)
        }
    }
}
