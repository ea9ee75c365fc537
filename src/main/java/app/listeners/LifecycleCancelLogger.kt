/*
 * A callback that logs one fixed error line whenever it is invoked, ignoring the Throwable it
 * receives, even a null one.
 */
package app.listeners

import android.util.Log

object LifecycleCancelLogger : (Throwable?) -> Unit {
    override fun invoke(at: Throwable?) {
        Log.e("SuggestionLockActivity", "lifecycleScope cancelled")
    }
}
