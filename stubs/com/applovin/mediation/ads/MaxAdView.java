/*
 * Stand-in for AppLovin MAX's banner view: a plain coloured strip that answers loaded, displayed
 * once attached to a window, and clicked.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x8A));
        setOnClickListener(v -> post(() -> listener.onAdClicked(ad)));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub loads once per call, while a MAX banner also refreshes itself on a timer unless
     * auto-refresh is stopped.
     */
    public void loadAd() {
        MaxAd.load(adUnitId, loaded -> {
            ad = loaded;
            listener.onAdLoaded(loaded);
        }, (id, error) -> listener.onAdLoadFailed(id, error));
    }

    public void destroy() {
        Log.d(AppLovinSdk.TAG, "destroy " + adUnitId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null) {
            post(() -> listener.onAdDisplayed(ad));
        }
    }
}
