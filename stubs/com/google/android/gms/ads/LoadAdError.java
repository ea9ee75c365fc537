// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the error a
// failed load reports.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** The request lacked something it needs (an ad unit id, a banner size). */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message) {
        super(code, message, DOMAIN);
    }

    /** Checks what a request needs; null when the request can be filled. */
    static LoadAdError check(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit id is empty.");
        }
        return null;
    }
}
