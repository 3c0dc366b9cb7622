/*
 * Wraps a MAX full-screen interstitial. doLoad creates the ad and loads it, and doShow calls
 * showAd. MAX callbacks are forwarded as load, show, hide and click results built through
 * buildAdEvent. A failed load carries only the error message, because no MaxAd exists at that
 * point.
 */
package ads.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.ad.XASdkADEvent;

/**
 * Each doLoad destroys the previous MaxInterstitialAd and creates a new one, so doShow always shows
 * the most recently loaded one.
 */
public class InterstitialAd extends MaxAdInst {
    public MaxInterstitialAd interstitialAd;
    @Override
    public void doHide() {
        super.doHide();
        // doHide reports the hide itself. The onAdHidden callback also calls onHide when the user
        // closes the ad.
        onHide();
    }

    @Override
    public void doInit() {
        super.doInit();
    }

    @Override
    public void doLoad(final String id) {
        super.doLoad(id);

        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new MaxInterstitialAd(id, XASdk.Inst().getActivity() );
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                onLoad(true,buildAdEvent(ad));
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

                onShow(true,buildAdEvent(ad));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                onHide();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                onAdClick(buildAdEvent(ad));
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, MaxError error) {
                XASdkADEvent evt=genAdEvent();
                evt.message=error.getMessage();
                onLoad(false,evt);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure keeps the network, revenue and placement details from the
                // MaxAd and adds MAX's error message.
                XASdkADEvent evt=buildAdEvent(ad);
                evt.message=error.getMessage();
                onShow(false,evt);
            }
        });

        interstitialAd.loadAd();
    }

    @Override
    public void doShow(){
        super.doShow();
        // doLoad must have run first, because interstitialAd is null before the first load.
        interstitialAd.showAd();
    }

    @Override
    public void doTick() {
        super.doTick();
    }

}
