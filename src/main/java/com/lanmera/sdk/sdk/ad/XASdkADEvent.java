/*
 * Mutable record of one ad outcome, passed to callbacks and listeners. It carries type, success,
 * revenue, attribution labels, reward details and extra params. Fields start as unknown, false,
 * zero or empty, except plugName, which starts null.
 */
package com.lanmera.sdk.sdk.ad;

import org.json.JSONObject;

public class XASdkADEvent {

    public AdInst.AdType type = AdInst.AdType.AdTypeUnknown;
    public AdInst.InstType instType = AdInst.InstType.AdInstUnknown;
    public boolean success = false;
    public boolean isNative = false;
    public String plugName;
    public double revenue = 0;
    public String revenueCurrency = "";
    public String adChannel = "";
    public String adGroup = "";
    public String adPlan = "";
    public String adIdea = "";
    public String adIdeaPos = "";
    public boolean isReward = false;
    public long rewardAmount = 0;
    public String rewardLabel = "";
    public JSONObject eventParams = new JSONObject();
    public String message = "";
    public long loadAdTime = 0;

}
