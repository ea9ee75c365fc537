/*
 * Runs a Callable once and resumes the continuation with its result, or with any Throwable it
 * throws.
 */
package app.database

import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.Callable

class RoomCallableCoroutine(
    val callable: Callable<Any>,
    val continuation: CancellableContinuation<Any>
) {
    fun invokeSuspend() {
        try {
            continuation.resumeWith(Result.success(callable.call()))
        } catch (e: Throwable) {
            continuation.resumeWith(Result.failure(e))
        }
    }
}
