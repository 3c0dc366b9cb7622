/*
 * Stand-in for AppLovin MAX's native ad view: it holds the binder's view and answers a click.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        addView(binder.mainView);
    }

    void onLoaded(MaxAd ad, MaxNativeAdListener listener) {
        setOnClickListener(v -> post(() -> listener.onNativeAdClicked(ad)));
    }
}
