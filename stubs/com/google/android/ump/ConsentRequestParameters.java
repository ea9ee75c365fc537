// Stand-in for Google's User Messaging Platform (consent), which no registry here serves: the
// parameters of a consent-information update. The stand-in asks no server, so none of them
// changes its answer.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
