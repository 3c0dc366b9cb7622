/*
 * Stand-in for Tenjin's attribution SDK: it logs the connect with its key and sends nothing.
 */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private static final String TAG = "Stub-Tenjin";
    private final String apiKey;

    public enum AppStoreType {
        googleplay
    }

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static TenjinSDK getInstance(Context context, String apiKey) {
        return new TenjinSDK(apiKey);
    }

    public void connect() {
        Log.d(TAG, "connect " + apiKey);
    }

    public void setAppStore(AppStoreType type) {
        Log.d(TAG, "setAppStore " + type);
    }
}
