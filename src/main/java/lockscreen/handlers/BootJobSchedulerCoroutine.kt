/*
 * Sets up a one-off persisted JobScheduler job for JobServiceX. Because of the early return on a
 * pending job, repeated calls never add a second job with id 100.
 */
package lockscreen.handlers

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.zennolix.applocker.lockapps.password.locker.service.JobServiceX
import app.locker.util.logMessage

/**
 * Schedules [JobServiceX] under job id 100 unless a job with that id is already pending.
 */
object BootJobSchedulerCoroutine {

    fun schedule(service: Context) {
        val jobScheduler = service.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val isJobPending = jobScheduler.allPendingJobs.any { it.id == 100 }
        if (isJobPending) return

        try {
            (service.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(100)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any failure while building or scheduling the job is printed and swallowed, so callers
        // get no signal that it failed.
        try {
            // The job may start no sooner than 300000 ms (5 minutes) and must run by 301000 ms, a
            // one-second window. setPersisted keeps it across reboots, which needs the
            // RECEIVE_BOOT_COMPLETED permission.
            val jobInfo = JobInfo.Builder(100, ComponentName(service, JobServiceX::class.java))
                .setMinimumLatency(300000L)
                .setOverrideDeadline(301000L)
                .setPersisted(true)
                .build()
            val scheduler = service.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.schedule(jobInfo)
            logMessage("Job scheduled successfully", "JobCreator")
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
