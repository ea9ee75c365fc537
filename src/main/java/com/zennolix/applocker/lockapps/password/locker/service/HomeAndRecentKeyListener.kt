/*
 * Handles Home (onConfirm) and Recents (onCancel) presses for LockScreenService. Both paths finish
 * all app activities, clear AppUtils.isSystemUiFound and set the service's tracked package and
 * activity to fixed placeholder strings. Home also closes the pattern window when the recents
 * overlay is active. Recents, when a lock is pending, instead marks the overlay active and reports
 * a fixed package string to onAppDetected.
 */
package com.zennolix.applocker.lockapps.password.locker.service

import android.app.Application
import app.locker.util.AppUtils
import app.locker.util.DialogCallback
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeAndRecentKeyListener(private val service: LockScreenService) : DialogCallback {
    override fun onConfirm() { // Home
        logMessage("onHomePressed", service.logTag)

        if (service.recentsOverlayActive) {
            // The window is reached through the companion's reference and closes only if it is
            // still held.
            LockScreenService.Companion.patternWindowRef?.get()?.closeWindow()
        }

        AppUtils.isSystemUiFound = false
        val application: Application = service.getApplication()
        (application as MainApplication).finishAllActivities()
        service.currentPackage = "-----"
        service.currentActivity = "00000"
    }

    override fun onCancel() { // Recent
        logMessage("onRecentAppPressed", service.logTag)

        service.currentPackage = "-----"
        service.currentActivity = "00000"
        AppUtils.isSystemUiFound = false
        val application: Application = service.getApplication()
        (application as MainApplication).finishAllActivities()

        // Without a pending lock, Recents only resets state. With one, detection runs on an IO
        // coroutine so the key callback does not wait for it.
        if (service.lockPending) {
            service.recentsOverlayActive = true
            CoroutineScope(Dispatchers.IO).launch {
                logMessage(
                    "isRecentLockedX called -------> RecentAppPackageNames: com.gamemalt.applocker.RecentsActivity.PKG ",
                    service.logTag
                )
                service.onAppDetected(
                    "",
                    "com.gamemalt.applocker.RecentsActivity.PKG"
                )
            }
        }
    }
}
