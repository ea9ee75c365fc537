/*
 * Cancels whatever job the shared reference holds when the dialog is dismissed, so the job can be
 * assigned after the listener is registered.
 */
package app.listeners

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class JobCancelOnDismiss(private val jobRef: Ref.ObjectRef<Job>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        jobRef.element.cancel()
    }
}
