package app.update

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a successful task's result to the captured handler. Its other branches, library callbacks
 * of no job here, are out of the build (README).
 */
class MultiCallbackHandler(val captured: Any) : OnSuccessListener<Any?> {
    /**
     * In startUpdateFlow, captured is an AppUpdateResultHandler, so the task result is handed to
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(it: Any?) { (captured as (Any?) -> Unit?)?.invoke(it) }
}
