/*
 * Splits each ad format into a readiness flag and a show call, so XASdkAD can check getIntersFlag,
 * getIntersVideoFlag or getVideoFlag before showing. Interstitials and rewarded video report back
 * through XASdkAD.ShowResult; banner, splash and interstitial-video calls take no result.
 */
package com.lanmera.sdk.sdk.plugs;

import com.lanmera.sdk.sdk.ad.AdInst;
import com.lanmera.sdk.sdk.ad.XASdkAD;

import org.json.JSONObject;

/**
 * An ad network as XASdkAD drives it.
 */
public interface IAdPlug {
    void setEventParams(AdInst.AdType adType, JSONObject params);
    void showBanner(int position);
    void hideBanner();
    void showSplash();
    boolean getIntersFlag();
    void showInters(XASdkAD.ShowResult showResult);
    boolean getIntersVideoFlag();
    void showIntersVideo();
    boolean getVideoFlag();
    void showVideo(XASdkAD.ShowResult showResult);
}
