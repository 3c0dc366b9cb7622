/*
 * Shows a MAX banner inside a vertical LinearLayout that is placed over the current activity's
 * content, at the top or the bottom. doInit must run first because it creates the container that
 * the other methods use. doLoad replaces any earlier MaxAdView with a new one and starts loading
 * it, and doShow puts that view into the container. Most listener callbacks first check that the
 * view they were registered on is still the current adView, so events that arrive late from a
 * replaced view are dropped. Load, display and click results go to the base class through onLoad,
 * notifyShowed and onAdClick.
 */
package ads.max;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.ad.AdInst;
import com.lanmera.sdk.sdk.ad.XASdkADEvent;

public class BannerAd extends MaxAdInst {
    public LinearLayout container;
    public MaxAdView adView;
    public BannerAd(){
        this.reloadByShowSpace=5000;
    }

    // Reports the show result only while the ad is loaded and not yet shown successfully
    private void notifyShowed(boolean success, XASdkADEvent evt) {
        if(this.loadState==AdInst.LoadState.LOADED && !this.sucShow) {
            this.onShow(success,evt);
        }
    }

    @Override
    public void doHide() {
        super.doHide();
        // The container is detached only when it has a parent, so doHide can run before any
        // doShow, or twice in a row, without casting a null parent. doShow attaches the container
        // again.
        if(this.container.getParent()!=null) {
            ((ViewGroup) this.container.getParent()).removeView(this.container);
        }
        this.onHide();
    }

    @Override
    public void doInit() {
        super.doInit();
        Context ctx=XASdk.Inst().getContext();
        container=new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void doLoad(final String id) {
        super.doLoad(id);
        // The old banner is taken out of the container before its MaxAdView is destroyed, so a
        // destroyed view is never left on screen.
        container.removeAllViews();
        if(adView!=null){
            adView.destroy();
        }
        adView = new MaxAdView(id,XASdk.Inst().getActivity());
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The banner has a fixed height of 180 pixels, since LayoutParams sizes are in pixels, and
        // its width fills the parent.
        int heightPx = 180;
        adView.setLayoutParams(new FrameLayout.LayoutParams( width, heightPx));

        // This load's view is captured so each callback can compare it with adView. After another
        // doLoad, adView points to a new view and events from this one are ignored.
        final MaxAdView listenedView = adView;
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                if(adView!=listenedView)return;
                onLoad(true,buildAdEvent(ad));
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if(adView!=listenedView)return;
                notifyShowed(true,buildAdEvent(ad));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                logD("onAdHidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if(adView!=listenedView)return;
                onAdClick(buildAdEvent(ad));
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, MaxError error) {
                if(adView!=listenedView)return;
                XASdkADEvent evt=genAdEvent();
                evt.message=error.getMessage();
                onLoad(false,evt);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed display also goes through notifyShowed, so it is reported only while
                // the ad is loaded and has not been shown successfully yet.
                XASdkADEvent evt=buildAdEvent(ad);
                evt.message=error.getMessage();
                notifyShowed(false,evt);
            }
        });

        adView.loadAd();
    }

    @Override
    public void doShow() {
        super.doShow();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The cast to FrameLayout.LayoutParams below relies on the activity's content parent
        // giving the container FrameLayout params.
        XASdk.Inst().getActivity().addContentView(container,params);
        // A showPos of 0 pins the banner to the top centre; any other value pins it to the bottom
        // centre.
        if(showPos==0) {
            ((FrameLayout.LayoutParams)container.getLayoutParams()).gravity= Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        }else{
            ((FrameLayout.LayoutParams)container.getLayoutParams()).gravity= Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        }
        container.addView(adView);

        // The gravity was changed inside the existing params object rather than set with
        // setLayoutParams, so a layout pass has to be requested explicitly.
        container.requestLayout();
    }

    @Override
    public void doTick() {
        super.doTick();
    }
}
