/*
 * Shows a MAX native ad as an overlay in the style of an interstitial. doInit inflates a template
 * by resource name and wires its close view to doHide. doLoad replaces the loader and stores the
 * loaded view and ad. doShow attaches the template to the activity with the ad inside its content
 * slot. Unlike the big template, this overlay is added on every show and removed from its parent
 * on hide, so doShow and doHide have to alternate.
 */
package ads.max;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.ad.XASdkADEvent;

public class NativeInterTemplateAd extends MaxAdInst{
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd             nativeAd;
    public MaxNativeAdView   nativeAdView;
    public ViewGroup         templateView;
    public ViewGroup         contentView;
    @Override
    public void doHide() {
        ((ViewGroup)this.templateView.getParent()).removeView(templateView);
        this.onHide();
    }

    @Override
    public void doInit() {
        super.doInit();
        Activity curActivity = XASdk.Inst().getActivity();
        this.templateView = (ViewGroup) LayoutInflater.from(curActivity).inflate(curActivity.getResources().getIdentifier("activity_inter_template_native","layout",curActivity.getPackageName()),null);
        this.contentView = this.templateView.findViewById(curActivity.getResources().getIdentifier("native_inter_template_content","id",curActivity.getPackageName()));
        // A click on the close view goes through doHide, so a close by the user reports onHide
        // like any other hide.
        View closeView =this.templateView.findViewById(curActivity.getResources().getIdentifier("xa_native_inters_template_close","id",curActivity.getPackageName()));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doHide();
            }
        });
    }
    @Override
    public void doLoad(String id) {
        super.doLoad(id);
        // The old ad is destroyed through the old loader before that loader is destroyed, and
        // nativeAd is cleared before a new loader is created.
        if (nativeAdLoader != null) {
            if (nativeAd != null) nativeAdLoader.destroy(nativeAd);
            nativeAdLoader.destroy();
            nativeAd = null;
        }
        nativeAdLoader = new MaxNativeAdLoader(id, XASdk.Inst().getActivity());
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView loadNativeView, final MaxAd loadNativeAD) {
                nativeAdView = loadNativeView;
                nativeAd = loadNativeAD;
                onLoad(true,buildAdEvent(loadNativeAD));
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, MaxError error) {
                XASdkADEvent evt=genAdEvent();
                evt.message=error.getMessage();
                onLoad(false,evt);
            }

            @Override
            public void onNativeAdClicked(MaxAd nativeAd) {
                onAdClick(buildAdEvent(nativeAd));
            }
        });
        nativeAdLoader.loadAd();
    }

    @Override
    public void doShow() {
        super.doShow();
        // nativeAdView is set only by the load-success callback. Before that, the show fails at
        // once with the message "unload" and the view tree is not touched.
        if(nativeAdView==null){
            XASdkADEvent evt=genAdEvent();
            evt.message="unload";
            onShow(false,evt);
            return ;
        }

        // The success event uses genAdEvent, so it has no network or revenue fields.
        this.onShow(true,genAdEvent());
        Activity curActivity = XASdk.Inst().getActivity();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // The template is attached here, not in doInit, and doHide detaches it again.
        curActivity.addContentView(this.templateView,params);
        // The slot is cleared first so that showing the same ad view again does not add it twice.
        this.contentView.removeAllViews();
        this.contentView.addView(nativeAdView);
        contentView.requestLayout();
    }
}
