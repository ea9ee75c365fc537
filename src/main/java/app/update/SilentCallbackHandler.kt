package app.update

import com.google.android.gms.tasks.OnCanceledListener

/**
 * Runs the captured nullable no-arg lambda when the task is cancelled; startUpdateFlow passes
 * its onCancel.
 */
class SilentCallbackHandler(val captured: Any?) : OnCanceledListener {
    @Suppress("UNCHECKED_CAST")
    override fun onCanceled() { (captured as (() -> Unit)?)?.invoke() }
}
