/*
 * Restarts LockScreenService as a foreground service once the device reports boot completed, and
 * ignores every other broadcast action.
 */
package com.zennolix.applocker.lockapps.password.locker.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import androidx.core.content.ContextCompat

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("OnBootReceiver", "onReceive called " + intent.action)
        // The empty check turns away a null or blank action before the comparison, so only
        // BOOT_COMPLETED gets through.
        if (!TextUtils.isEmpty(intent.action) && Intent.ACTION_BOOT_COMPLETED == intent.action) {
            try {
                ContextCompat.startForegroundService(context, Intent(context, LockScreenService::class.java))
            } catch (e: Exception) {
                // A failed start is logged instead of being thrown out of the receiver.
                Log.e("OnBootReceiver", "StartServiceOnBootReceiver error : " + e.message)
            }
        }
    }
}
