package app.locker.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import d7.i_2
import d7.k_2
import pd.a_2

class DelayedTask : a_2<k_2> {
    var handler: Handler? = null
    var task: Runnable? = null
    var contextProvider: a_2<Context>? = null
    var keyProvider: a_2<i_2>? = null

    /**
     * Schedules the task on the main looper right away; cancel() only has an effect before the
     * delay has passed.
     */
    constructor(delay: Long, task: Runnable) {
        handler = Handler(Looper.getMainLooper())
        this.task = task
        handler?.postDelayed(task, delay)
    }

    constructor(contextProvider: a_2<Context>, keyProvider: a_2<i_2>) {
        this.contextProvider = contextProvider
        this.keyProvider = keyProvider
    }


    fun cancel() {
        task?.let { handler?.removeCallbacks(it) }
    }

    override fun get(): k_2 {
        // This needs the provider constructor. The delay constructor leaves both providers null,
        // so calling get() on that instance throws.
        val crypto = k_2(contextProvider!!.get(), keyProvider!!.get())
        return crypto
    }

}
