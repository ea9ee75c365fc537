// Stand-in for the theme download library, which no registry here serves: told on the main thread
// how a download ended. A cancelled download ends in onError, with the task marked cancelled.
package download;

public interface DownloadListener {
    void onError(DownloadError error);

    void onDownloadComplete();
}
