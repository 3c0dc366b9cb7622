/*
 * Stand-in for AppLovin MAX's native ad loader: loads into the given view, or into a plain one of
 * its own.
 */
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Activity activity;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the listener, so no revenue is ever reported; MAX calls it when an ad's
     * revenue is paid.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x06, 0x5F, 0x46));
        loadAd(new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(view).build(), activity));
    }

    public void loadAd(MaxNativeAdView view) {
        MaxAd.load(adUnitId, ad -> {
            view.onLoaded(ad, listener);
            listener.onNativeAdLoaded(view, ad);
        }, (id, error) -> listener.onNativeAdLoadFailed(id, error));
    }

    public void destroy(MaxAd ad) {
        Log.d(AppLovinSdk.TAG, "destroy native ad " + ad.getAdUnitId());
    }

    public void destroy() {
        Log.d(AppLovinSdk.TAG, "destroy native ad loader " + adUnitId);
    }
}
