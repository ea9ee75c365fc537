// Stand-in for the theme download library, which no registry here serves: runs a task on an
// executor thread, then drops it from the DownloadManager's tasks.
package queue;

import download.DownloadTask;

public final class DownloadRunnable implements Runnable {
    private final DownloadTask task;

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.download();
        } finally {
            DownloadManager.getInstance().getTasks().remove(task);
        }
    }
}
