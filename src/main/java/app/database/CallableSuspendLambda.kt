/*
 * Adapts a Callable into a suspend CoroutineScope block that calls it on the current dispatcher
 * and returns its result or rethrows its exception.
 */
package app.database

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Callable

fun callAndReturn(command: Callable<Any>): suspend CoroutineScope.() -> Any? = {
    command.call()
}
