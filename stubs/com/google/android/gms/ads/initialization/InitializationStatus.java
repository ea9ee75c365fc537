// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the state handed
// to the initialisation listener; the stand-in has no mediation adapters to report.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
