package ads.max;

import com.applovin.mediation.MaxAd;
import com.lanmera.sdk.sdk.ad.AdInst;
import com.lanmera.sdk.sdk.ad.XASdkADEvent;

/**
 * Base class for the MAX ad types. Every event it builds is tagged with plugName "max_ad".
 */
public class MaxAdInst extends AdInst {
    /**
     * Copies network, revenue, unit id and placement from the MaxAd, so ad must not be null. MAX
     * reports revenue in US dollars.
     */
    public XASdkADEvent buildAdEvent(MaxAd ad){
        XASdkADEvent evt=genAdEvent();
        evt.adChannel=ad.getNetworkName();
        evt.revenue=ad.getRevenue();
        evt.adIdea=ad.getAdUnitId();
        evt.adIdeaPos=ad.getPlacement();
        evt.revenueCurrency="USD";
        return evt;
    }

    @Override
    public XASdkADEvent genAdEvent(){
        XASdkADEvent evt= super.genAdEvent();
        evt.plugName="max_ad";
        return evt;
    }
}
