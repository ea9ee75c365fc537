// Stand-in for Firebase Remote Config, which no registry here serves. There is no server: a fetch
// completes with nothing new to activate, so every value is the default the app set, read as
// Remote Config reads it (a key with no value reads as false, 0 or "").
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Fetch settings only pace fetches from a server, which the stand-in has not. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this) {
            this.defaults.clear();
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                if (entry.getValue() != null) {
                    this.defaults.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return Tasks.forResult(null);
    }

    /** Completes with false: no fetched values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public boolean getBoolean(String key) {
        String value = value(key).trim().toLowerCase(Locale.ROOT);
        switch (value) {
            case "1": case "true": case "t": case "yes": case "y": case "on":
                return true;
            case "": case "0": case "false": case "f": case "no": case "n": case "off":
                return false;
            default:
                Log.w("FirebaseRemoteConfig", "Value of " + key + " is not a boolean: " + value);
                return false;
        }
    }

    public long getLong(String key) {
        String value = value(key).trim();
        if (value.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            Log.w("FirebaseRemoteConfig", "Value of " + key + " is not a long: " + value);
            return 0L;
        }
    }

    public String getString(String key) {
        return value(key);
    }

    private synchronized String value(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }
}
