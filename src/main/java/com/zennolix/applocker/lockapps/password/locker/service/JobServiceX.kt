/*
 * Handles scheduled job 100 by passing the work to WorkManager. It cancels requests tagged
 * SERVICE_WORKER_TAG, then enqueues one JobBootWorker under that tag. Other job ids do nothing.
 * Nothing keeps running after onStartJob, so it returns false.
 */
package com.zennolix.applocker.lockapps.password.locker.service

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.locker.util.logMessage
import com.zennolix.applocker.lockapps.password.locker.worker.JobBootWorker

@SuppressLint("SpecifyJobSchedulerIdRange")
class JobServiceX : JobService() {

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        if (jobParameters.jobId == 100) {
            // Any throwable from the WorkManager calls is caught and printed, so onStartJob still
            // returns normally.
            try {
                logMessage("CheckJobService onStart called", "JobCreator")
                val applicationContext = applicationContext
                enqueueBootWorker(applicationContext)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        return false // Return false if the work is done, true if it's continuing
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        // Returning false tells the system not to reschedule the job when it is stopped.
        return false
    }

    fun enqueueBootWorker(context: Context) {
        // Drop any boot work still queued before enqueuing a fresh request
        WorkManager.getInstance(context).cancelAllWorkByTag("SERVICE_WORKER_TAG")

        val workManager = WorkManager.getInstance(context.applicationContext)

        // The tag lets the next call's cancelAllWorkByTag find and drop this request.
        val requestObj =
            OneTimeWorkRequest.Builder(JobBootWorker::class.java)
                .addTag("SERVICE_WORKER_TAG").build()

        workManager.enqueue(requestObj)
    }
}
