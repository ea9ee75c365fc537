package lockscreen.handlers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the lock screen's bookkeeping (prefs writes, app-database look-ups) one task at a time on a
 * worker thread, off the main thread where Room refuses queries.
 */
object UiRunner {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { task ->
        Thread(task, "UiRunner").apply { isDaemon = true }
    }

    fun post(task: Runnable) = executor.execute(task)

    fun run(task: Runnable) = executor.execute(task)

    fun execute(task: Runnable) = executor.execute(task)
}
