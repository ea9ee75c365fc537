/*
 * Cancellation callback that, whenever it is invoked, with or without a cause, cancels the
 * platform CancellationSignal first and then the Job.
 */
package app.database

import android.os.CancellationSignal
import kotlinx.coroutines.Job

class CancellationHandler(private val signal: CancellationSignal, private val continuation: Job) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        signal.cancel()
        continuation.cancel()
    }
}
