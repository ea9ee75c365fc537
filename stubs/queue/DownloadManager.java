// Stand-in for the theme download library, which no registry here serves: the tasks queued or
// running, and the counter that numbers them.
package queue;

import download.DownloadTask;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Set<DownloadTask> tasks = ConcurrentHashMap.newKeySet();
    private final AtomicInteger sequenceGenerator = new AtomicInteger();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Set<DownloadTask> getTasks() {
        return tasks;
    }

    public AtomicInteger getSequenceGenerator() {
        return sequenceGenerator;
    }
}
