package app.update

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils

/**
 * captured is a nullable no-arg lambda for onFailure, or a TaskCompletionSource for then.
 */
class TaskCallbackHolder(val captured: Any?) : OnFailureListener, Continuation<Any?, Any?> {
    /**
     * With a null captured, a failure does nothing; startUpdateFlow passes null.
     */
    override fun onFailure(it: Exception) { (captured as (() -> Unit)?)?.invoke() }
    override fun then(it: Task<Any?>): Any? = Utils.d(captured as TaskCompletionSource<Any?>, it)
}
