/*
 * Reads the active network from ConnectivityManager. A null network, or one that is not connected,
 * counts as offline.
 */
package com.lanmera.sdk.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanmera.sdk.sdk.XASdk;

/**
 * Network state from ConnectivityManager's active network.
 */
public class GUtils {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * Uses the context that XASdk stored, so XASdk.attachBaseContext must have run first.
     */
    public static boolean getIsNetworkAvailable() {
        NetworkInfo info = getActiveNetwork(XASdk.Inst().getContext());
        return info != null && info.isConnected();
    }

    public static String getNetWorkTypeName(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Gives NONE when offline; otherwise gives the platform's type name, such as WIFI or
        // MOBILE.
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
