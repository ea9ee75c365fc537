// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the ad request,
// which carries nothing the stand-in needs.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
