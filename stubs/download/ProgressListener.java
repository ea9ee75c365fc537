// Stand-in for the theme download library, which no registry here serves: told on the main thread
// how many bytes have arrived of how many (-1 when the server does not say).
package download;

public interface ProgressListener {
    void onProgress(long progress, long total);
}
