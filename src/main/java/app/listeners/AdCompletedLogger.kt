/*
 * Error callback that ignores the throwable it gets and logs a fixed completion message.
 */
package app.listeners

import android.util.Log

object AdCompletedLogger : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        Log.e("TAG", "lifecycleScope ad completed")
    }
}
