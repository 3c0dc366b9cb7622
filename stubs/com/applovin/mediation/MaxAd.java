/*
 * Stand-in for AppLovin MAX's ad: it carries the ad unit id it was loaded for and earns nothing.
 */
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * What every stand-in ad does for a load: posts loaded with a MaxAd for a non-empty ad unit id,
     * and load failed for an empty one.
     */
    public static void load(String adUnitId, Loaded loaded, Failed failed) {
        Log.d(AppLovinSdk.TAG, "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                failed.onFailed(adUnitId, new MaxError("empty ad unit id"));
            } else {
                loaded.onLoaded(new MaxAd(adUnitId));
            }
        });
    }

    public interface Loaded {
        void onLoaded(MaxAd ad);
    }

    public interface Failed {
        void onFailed(String adUnitId, MaxError error);
    }

    /**
     * This stub returns a fixed name, where a MAX ad reports the network that filled it.
     */
    public String getNetworkName() {
        return "stand-in";
    }

    public double getRevenue() {
        return 0;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return "";
    }
}
