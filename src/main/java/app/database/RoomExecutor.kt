/*
 * Runs a Callable for a Database: inline when a transaction is already open, otherwise inside a
 * coroutine context.
 */
package app.database

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

object RoomExecutor {
    suspend fun <R> execute(
        database: Database,
        inTransaction: Boolean,
        callable: Callable<R>
    ): R {
        return if (database.isOpen() && database.inTransaction()) {
            callable.call()
        } else {
            val transactionElement = coroutineContext[TransactionContextElement.Key]
            // inTransaction chooses which of two database-derived contexts is used.
            val context = if (inTransaction) j5.a_2.f(database) else j5.a_2.e(database)

            withContext(context) { callable.call() }
        }
    }
}
