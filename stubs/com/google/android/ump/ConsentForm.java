// Stand-in for Google's User Messaging Platform (consent), which no registry here serves: a
// consent form and what it tells when closed.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
