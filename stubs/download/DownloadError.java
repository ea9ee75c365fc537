// Stand-in for the theme download library, which no registry here serves: why a download ended
// without its file.
package download;

public final class DownloadError {
    private final String message;
    private final int responseCode;

    public DownloadError(String message, int responseCode) {
        this.message = message;
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    /** The server's HTTP status, or 0 when the server never answered. */
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "DownloadError(" + message + (responseCode == 0 ? "" : ", HTTP " + responseCode) + ")";
    }
}
