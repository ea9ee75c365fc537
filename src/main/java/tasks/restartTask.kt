package tasks

import android.content.Context
import lockscreen.handlers.BootJobSchedulerCoroutine

/**
 * The keep-alive job runs once; the worker it starts schedules it again here, so the lock service
 * keeps being checked every five minutes.
 */
fun restartTask(context: Context) {
    BootJobSchedulerCoroutine.schedule(context)
}
