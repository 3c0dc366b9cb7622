/*
 * Stand-in for AppLovin MAX's interstitial: a show answers displayed, then hidden.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAd.load(adUnitId, listener::onAdLoaded, listener::onAdLoadFailed);
    }

    /**
     * This stub shows even when no load has finished, unlike MAX, which shows only a loaded, ready
     * ad.
     */
    public void showAd() {
        Log.d(AppLovinSdk.TAG, "showAd interstitial " + adUnitId);
        MaxAd ad = new MaxAd(adUnitId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdDisplayed(ad));
        handler.post(() -> listener.onAdHidden(ad));
    }

    public void destroy() {
        Log.d(AppLovinSdk.TAG, "destroy interstitial " + adUnitId);
    }
}
