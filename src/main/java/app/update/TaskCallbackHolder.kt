package app.update

import com.google.android.gms.tasks.OnFailureListener

/**
 * captured is a nullable no-arg lambda for onFailure. Its continuation branch, a library callback
 * of no job here, is out of the build (README).
 */
class TaskCallbackHolder(val captured: Any?) : OnFailureListener {
    /**
     * With a null captured, a failure does nothing; startUpdateFlow passes its onFallback.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(it: Exception) { (captured as (() -> Unit)?)?.invoke() }
}
