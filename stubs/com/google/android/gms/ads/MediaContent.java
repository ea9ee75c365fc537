// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the media of a
// native ad. The stand-in's ads carry none.
package com.google.android.gms.ads;

public interface MediaContent {
}
