// Stand-in for the theme download library, which no registry here serves: one download of a URL
// into dirPath/fileName over HttpURLConnection. Progress, completion and errors (a failed
// connection, an HTTP status other than 2xx, a cancel) go to the listeners on the main thread; a
// download that does not complete leaves no file behind.
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

public class DownloadTask {
    private static final int TIMEOUT_MS = 20_000;
    private static final long PROGRESS_STEP = 64 * 1024;

    private enum Status { NEW, RUNNING, COMPLETED, FAILED, CANCELLED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final int priority;
    private volatile ProgressListener progressListener;
    private volatile DownloadListener downloadListener;
    private int sequenceNumber;
    private volatile Future<?> future;
    private volatile Status status = Status.NEW;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public DownloadTask(Builder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
        priority = builder.priority;
    }

    public Object getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Future<?> getFuture() {
        return future;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    /** Queued on an executor and not done, or downloading. */
    public boolean isRunning() {
        Future<?> queued = future;
        return status == Status.RUNNING || (status == Status.NEW && queued != null && !queued.isDone());
    }

    public boolean isDownloading() {
        return status == Status.RUNNING;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Stops the download. A running one stops at its next read (or at once, its connection closed,
     * when mayInterrupt) and reports the cancel as an error; a queued one reports it here.
     */
    public void cancel(boolean mayInterrupt) {
        boolean notStarted;
        synchronized (this) {
            if (cancelled || status == Status.COMPLETED || status == Status.FAILED) {
                return;
            }
            cancelled = true;
            notStarted = status == Status.NEW;
            if (notStarted) {
                status = Status.CANCELLED;
            }
        }
        Future<?> queued = future;
        if (queued != null) {
            queued.cancel(mayInterrupt);
        }
        HttpURLConnection open = connection;
        if (mayInterrupt && open != null) {
            open.disconnect();
        }
        if (notStarted) {
            deliverError(new DownloadError("Download cancelled", 0));
        }
    }

    /** Runs the download on the calling thread; DownloadRunnable calls it on an executor. */
    public void download() {
        synchronized (this) {
            if (cancelled || status != Status.NEW) {
                return;
            }
            status = Status.RUNNING;
        }
        File file = new File(dirPath, fileName);
        int responseCode = 0;
        HttpURLConnection conn = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot make the folder " + dir);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            responseCode = conn.getResponseCode();
            if (responseCode < 200 || responseCode >= 300) {
                throw new IOException("The server answered HTTP " + responseCode);
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            long reported = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        throw new IOException("Download cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (done - reported >= PROGRESS_STEP) {
                        reported = done;
                        deliverProgress(done, total);
                    }
                }
            }
            if (cancelled) {
                throw new IOException("Download cancelled");
            }
            deliverProgress(done, total);
            status = Status.COMPLETED;
            handler.post(() -> {
                DownloadListener listener = downloadListener;
                if (listener != null) listener.onDownloadComplete();
            });
        } catch (IOException | RuntimeException e) {
            file.delete();
            status = cancelled ? Status.CANCELLED : Status.FAILED;
            deliverError(new DownloadError(cancelled ? "Download cancelled" : String.valueOf(e.getMessage()),
                    cancelled ? 0 : responseCode));
        } finally {
            connection = null;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void deliverProgress(long progress, long total) {
        handler.post(() -> {
            ProgressListener listener = progressListener;
            if (listener != null) listener.onProgress(progress, total);
        });
    }

    private void deliverError(DownloadError error) {
        handler.post(() -> {
            DownloadListener listener = downloadListener;
            if (listener != null) listener.onError(error);
        });
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private int priority;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }
}
