/*
 * A WorkManager job that records a "service_started_after_restart" event, runs restartTask on the
 * IO dispatcher and starts LockScreenService when it is not already running. It reports success
 * unless something in its body throws.
 */
package com.zennolix.applocker.lockapps.password.locker.worker

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ads.logFirebaseEvent
import com.zennolix.applocker.lockapps.password.locker.service.LockScreenService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import tasks.restartTask
import app.locker.util.AppUtils

class JobBootWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result = coroutineScope {
        try {
            Log.e("WorkManager", "starting foreground service")
            applicationContext.logFirebaseEvent("service_started_after_restart")
            // This coroutine runs in a separate scope, not as a child of coroutineScope. So doWork
            // returns without waiting for restartTask, and errors from it are not caught by the
            // surrounding try.
            CoroutineScope(Dispatchers.IO).launch {
                restartTask(applicationContext)
            }
            if (!AppUtils.isServiceRunning(applicationContext, LockScreenService::class.java)) {
                try {
                    applicationContext.startService(Intent(applicationContext, LockScreenService::class.java))
                } catch (e: Exception) {
                    // A plain start can be refused from the background; start it as a foreground service instead
                    ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, LockScreenService::class.java))
                }
            }
            Result.success()
        } catch (e: Throwable) {
            Log.e("WorkManager", "error : ${e.message}")
            // Any Throwable, including a failed foreground start in the inner catch, ends the work
            // as failed, and WorkManager does not retry it.
            Result.failure()
        }
    }
}
