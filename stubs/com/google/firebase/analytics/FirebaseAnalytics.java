// Stand-in for Firebase Analytics, which no registry here serves: an event is checked as Analytics
// checks it (a name of 1 to 40 letters, digits and underscores, starting with a letter) and
// logged; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.w(TAG, "Invalid event name, event not logged: " + name);
            return;
        }
        Log.d(TAG, "Logging event: " + name + (params == null ? "" : " " + params));
    }
}
