/*
 * Posts the runnable on the main looper after the delay as soon as it is constructed; cancel
 * removes it if it has not yet run.
 */
package app.locker.util

import android.os.Handler
import android.os.Looper

class DelayedTask {
    var handler: Handler? = null
    var task: Runnable? = null

    constructor(delay: Long, task: Runnable) {
        handler = Handler(Looper.getMainLooper())
        this.task = task
        handler?.postDelayed(task, delay)
    }


    fun cancel() {
        task?.let { handler?.removeCallbacks(it) }
    }

}
