/*
 * Stand-in for AppLovin MAX's rewarded ad, one per ad unit id: a show answers displayed, started,
 * completed, rewarded, then hidden.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAd.load(adUnitId, listener::onAdLoaded, listener::onAdLoadFailed);
    }

    /**
     * Here every show runs through to a reward of 1 labelled "reward", loaded or not; MAX shows
     * only a ready ad and rewards only when the network grants it.
     */
    public void showAd() {
        Log.d(AppLovinSdk.TAG, "showAd rewarded " + adUnitId);
        MaxAd ad = new MaxAd(adUnitId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdDisplayed(ad));
        handler.post(() -> listener.onRewardedVideoStarted(ad));
        handler.post(() -> listener.onRewardedVideoCompleted(ad));
        handler.post(() -> listener.onUserRewarded(ad, new MaxReward(1, "reward")));
        handler.post(() -> listener.onAdHidden(ad));
    }
}
