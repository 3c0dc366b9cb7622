/*
 * Wraps a MAX rewarded ad. doLoad gets the MaxRewardedAd for the unit id, sets its listener and
 * loads it, and doShow calls showAd. When MAX grants a reward, an event carrying the reward amount
 * and label goes to onAdResult. It also goes to the pending result callback, which is then cleared
 * so it fires only once. When the ad closes, the inherited hide() is called instead of onHide
 * directly.
 */
package ads.max;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.ad.XASdkADEvent;

public class RewardedAd extends MaxAdInst {
    public MaxRewardedAd rewardedAd;
    @Override
    public void doHide() {
        super.doHide();
        onHide();
    }

    @Override
    public void doInit() {
        super.doInit();
    }

    @Override
    public void doLoad(final String id) {
        super.doLoad(id);
        // MaxRewardedAd.getInstance returns MAX's shared instance for this unit id. It is not
        // destroyed between loads, and the listener set below replaces any earlier one.
        rewardedAd = MaxRewardedAd.getInstance(id, XASdk.Inst().getActivity() );
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                Log.d("XASdk-MAXAD","video onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                Log.d("XASdk-MAXAD","video onRewardedVideoCompleted");
            }

            @Override
            public void onUserRewarded(MaxAd ad, final MaxReward reward) {
                Log.d("XASdk-MAXAD","video onUserRewarded");
                XASdkADEvent evt=buildAdEvent(ad);
                evt.isReward=true;
                evt.rewardAmount=reward.getAmount();
                evt.rewardLabel=reward.getLabel();
                // result is cleared after one call, so a later reward cannot fire the same
                // callback again. Exceptions thrown by the callback are only printed, so
                // onAdResult still runs.
                if(result!=null) {
                    try {
                        result.onResult(evt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result=null;
                }
                onAdResult(evt);

            }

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
                // The close goes through the inherited hide() rather than calling onHide directly,
                // so the base class's hide path handles it.
                RewardedAd.this.hide();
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
                XASdkADEvent evt=buildAdEvent(ad);
                evt.message=error.getMessage();
                onShow(false,evt);
            }
        });

        rewardedAd.loadAd();
    }

    @Override
    public void doShow(){
        super.doShow();
        // doLoad must already have set rewardedAd before this is called.
        rewardedAd.showAd();

    }
    @Override
    public void doTick() {
        super.doTick();
    }

}
