/*
 * Small replacement for Firebase Remote Config: defaults, a fetch from a stand-in server and
 * activation. The server holds no values unless a test puts some there, so a fetch succeeds and
 * the defaults stay in force; a test may also take the server offline, and a fetch then fails.
 */
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "Stub-Firebase";
    private static final Map<String, String> server = new HashMap<>();
    private static boolean offline = false;
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * For tests: a value that the stand-in server answers from now on.
     */
    public static void putServerValue(String key, String value) {
        server.put(key, value);
    }

    /**
     * For tests: whether the stand-in server can't be reached from now on.
     */
    public static void setOffline(boolean isOffline) {
        offline = isOffline;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new Task<>(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new Task<>(null);
    }

    /**
     * The result is true when the fetched values differ from the active ones.
     */
    public Task<Boolean> fetchAndActivate() {
        if (offline) {
            Log.d(TAG, "fetchAndActivate failed: offline");
            return new Task<>(false, new Exception("offline"));
        }
        Map<String, String> fetched = new HashMap<>(server);
        Log.d(TAG, "fetchAndActivate " + fetched + " (minimum interval " + settings.minimumFetchIntervalInSeconds + " s)");
        boolean changed = !fetched.equals(active);
        active = fetched;
        return new Task<>(changed);
    }

    private String value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }

    public long getLong(String key) {
        String value = value(key);
        return value != null ? Long.parseLong(value) : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(value(key));
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : defaults.keySet()) {
            all.put(key, new FirebaseRemoteConfigValue(value(key)));
        }
        for (String key : active.keySet()) {
            all.put(key, new FirebaseRemoteConfigValue(value(key)));
        }
        return all;
    }
}
