/*
 * Shows a native ad as a banner pinned to the top or bottom of the current activity. doLoad builds
 * a new MaxNativeAdLoader and loads an ad into a template made by createNativeAdView. The listener
 * stores the filled view and ad, then reports load success, failure and clicks back to the
 * MaxAdInst base. doShow adds a full-screen vertical container to the activity and puts the ad
 * view in it, and doHide removes that container. doInit must run before doShow or doHide, because
 * it creates the container both of them use.
 */
package com.lanmera.sdk.plug.max.ad;

import ads.max.MaxAdInst;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.ad.XASdkADEvent;

public class MaxNativeBannerAd extends MaxAdInst {

    public MaxNativeAdLoader nativeAdLoader;
    public MaxNativeAdView nativeAdView;

    public MaxAd maxAd;

    public LinearLayout containerView;

    public MaxNativeBannerAd() {
        reloadByShowSpace = 5000;
    }

    /**
     * Callbacks for the current loader; a fresh instance is attached on every doLoad, so callbacks
     * always update this object's latest view and ad.
     */
    public class NativeAdListener extends MaxNativeAdListener {
        @Override
        public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {

            // Both are kept so doShow can attach the view and build its show event, and the next
            // doLoad can destroy this ad before loading another.
            MaxNativeBannerAd.this.nativeAdView = nativeAdView;
            MaxNativeBannerAd.this.maxAd = ad;

            onLoad(true,buildAdEvent(ad));
        }
        @Override
        public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            // A failed load has no MaxAd, so a bare event from genAdEvent carries the error
            // message instead.
            XASdkADEvent event = genAdEvent();
            event.message = error.getMessage();
            onLoad(false,event);
        }
        @Override
        public void onNativeAdClicked(final MaxAd ad) {
            onAdClick(buildAdEvent(ad));
        }
    }
    @Override
    public void doInit() {
        super.doInit();
        Activity activity = XASdk.Inst().getActivity();
        // Built once and reused for every show; the vertical orientation plus gravity in doShow
        // decide which edge the banner sits on.
        containerView = new LinearLayout(activity);
        containerView.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void doLoad(String adUnitId) {
        super.doLoad(adUnitId);
        // The previous ad is destroyed before its loader, and maxAd is cleared, so the old ad is
        // not shown or destroyed a second time.
        if (nativeAdLoader != null) {
            if (maxAd != null) nativeAdLoader.destroy(maxAd);
            nativeAdLoader.destroy();
            maxAd = null;
        }
        // Create a NativeAdLoader with the adUnitId.
        nativeAdLoader = new MaxNativeAdLoader( adUnitId, XASdk.Inst().getActivity() );
        // The revenue callback is registered but empty, so paid revenue is not reported from this
        // class.
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
            }
        });

        // A new loader is created on each load, replacing the previous one, which is destroyed
        // above together with its ad. The template from
        // createNativeAdView is what the loader fills, and the filled view arrives in
        // onNativeAdLoaded.
        nativeAdLoader.setNativeAdListener( new NativeAdListener() );

        // Load a native ad.
        nativeAdLoader.loadAd(createNativeAdView());
    }

    @Override
    public void doShow() {
        super.doShow();

        // The show is reported as successful before the view is attached to the activity.
        onShow(true,buildAdEvent(maxAd));

        Activity activity = XASdk.Inst().getActivity();
        // The container fills the whole content area; the banner's own WRAP_CONTENT height and the
        // gravity below place it at one edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        // addContentView needs a container with no parent; doHide removes it from its parent so
        // the next show can add it again.
        activity.addContentView(containerView,params);


        containerView.removeAllViews();
        // showPos 0 pins the banner to the top; any other value, such as 1, pins it to the bottom.
        if (this.showPos == 0) {
            containerView.setGravity(Gravity.TOP);
        }else {
            containerView.setGravity(Gravity.BOTTOM);
        }
        // removeAllViews above clears the previous child first, so repeated shows leave one banner
        // in the container.
        containerView.addView(nativeAdView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void doHide() {
        this.onHide();
        // Only the container is detached; nativeAdView and maxAd stay in place for a later show or
        // the next doLoad.
        ViewGroup pv = (ViewGroup) containerView.getParent();
        pv.removeView(containerView);
    }
    public final MaxNativeAdView createNativeAdView() {
        //可以通过AdViewBinder创建MaxNativeAdView
        Context context = XASdk.Inst().getActivity();
        // Inflated without a parent, so the template's root layout params are not applied until
        // the native ad view wraps it.
        View adView = LayoutInflater.from(context).inflate(R.layout.max_ad_native_banner, null);
        // The binder maps the template's title, body, advertiser, media and call-to-action views
        // to the fields the loader fills on load.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                .setTitleTextViewId(R.id.xa_native_banner_title)
                .setBodyTextViewId(R.id.xa_native_banner_desc)
                .setAdvertiserTextViewId(R.id.xa_native_banner_advertiser)
                .setMediaContentViewGroupId(R.id.xa_test2)
                .setCallToActionButtonId(R.id.xa_native_banner_btn)
                .build();

        View close_btn = adView.findViewById(R.id.mar_banner_close);
        // A tap on the close button calls hideBySdk in the base class instead of removing the view
        // directly here.
        close_btn.setOnClickListener(v->{
            hideBySdk();
        });

        View shine = adView.findViewById(R.id.mar_banner_streamer);
        // The streamer view's background must be an AnimationDrawable for this cast; its animation
        // starts when the template is built, before any ad has loaded.
        AnimationDrawable drawable = (AnimationDrawable) shine.getBackground();
        drawable.start();
        return new MaxNativeAdView(binder,XASdk.Inst().getActivity());
    }

}
