/*
 * Shows a MAX native ad inside a full-screen template layout. doInit inflates the template once,
 * adds it to the activity hidden, and later calls switch it between GONE and VISIBLE. The layout
 * and its content slot are looked up by resource name at run time. doLoad discards the previous
 * loader and ad, then creates a new loader whose callback stores the loaded view and ad. doShow
 * places that view into the template's content slot, and hiding only makes the template invisible
 * while it stays attached.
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

public class NativeBigTemplateAd extends MaxAdInst{
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd             nativeAd;
    public MaxNativeAdView   nativeAdView;
    public ViewGroup         templateView;
    public ViewGroup         containerView;

    public NativeBigTemplateAd(){
        this.reloadByShowSpace=5000;
    }
    @Override
    public void doHide() {
        this.templateView.setVisibility(View.GONE);
        this.onHide();
    }

    @Override
    public void doInit() {
        super.doInit();
        Activity curActivity = XASdk.Inst().getActivity();
        // A template left over from an earlier doInit is removed, so repeated initialisation does
        // not stack several copies on the activity.
        if(this.templateView!=null && this.templateView.getParent()!=null){
            ((ViewGroup)this.templateView.getParent()).removeView(this.templateView);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // getIdentifier returns 0 when no layout has this name, and inflating 0 fails.
        this.templateView = (ViewGroup) LayoutInflater.from(curActivity).inflate(curActivity.getResources().getIdentifier("activity_big_template_native","layout",curActivity.getPackageName()),null);
        this.containerView = this.templateView.findViewById(curActivity.getResources().getIdentifier("native_big_template_content","id",curActivity.getPackageName()));
        curActivity.addContentView(this.templateView,params);
        this.templateView.setVisibility(View.GONE);
    }
    @Override
    public void doLoad(final String id) {
        super.doLoad(id);
        // The ad is destroyed through its loader before the loader itself is destroyed, and
        // nativeAd is cleared so the old ad is not kept.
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
                onLoad(true, buildAdEvent(loadNativeAD));
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, MaxError error) {
                XASdkADEvent evt = genAdEvent();
                evt.message = error.getMessage();
                onLoad(false, evt);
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

        // Success is reported before the view is attached, and the event is built from nativeAd,
        // so doShow expects a load to have completed.
        this.onShow(true,this.buildAdEvent(nativeAd));
        if(containerView!=null){
            // The slot is cleared first so that it holds only the current ad view, including when
            // the same view is shown again.
            containerView.removeAllViews();
            containerView.addView(nativeAdView);

        }

        if(this.templateView!=null){
            this.templateView.setVisibility(View.VISIBLE);
            containerView.requestLayout();
        }
    }

    @Override
    public void doTick() {
        super.doTick();
    }

}
