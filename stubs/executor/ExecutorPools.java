// Stand-in for the theme download library, which no registry here serves: the threads downloads
// run on, three for ordinary tasks and one kept for high-priority ones.
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ExecutorPools {
    private final ExecutorService downloadExecutor = Executors.newFixedThreadPool(3, daemon("download"));
    private final ExecutorService priorityExecutor = Executors.newSingleThreadExecutor(daemon("download-priority"));

    private static ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    public ExecutorService getDownloadExecutor() {
        return downloadExecutor;
    }

    public ExecutorService getPriorityExecutor() {
        return priorityExecutor;
    }
}
