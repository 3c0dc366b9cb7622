/*
 * Holds the per-type enable switches and the interstitial pacing rules. getIntersEnable blocks the
 * first checks for a new user, using a count persisted via StoreUtils. It also blocks
 * interstitials within a cooldown after the last interstitial or video closed. onResult records
 * those close times when XASdkAD.dispatchEvent passes a CODE_AD_HIDE event. With the defaults, the
 * first check is refused, and later checks need 30 s since the last interstitial and 60 s since
 * the last video.
 */
package com.lanmera.sdk.sdk.ad;

import android.util.Log;

import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.utils.StoreUtils;

public class XASdkADControl {

    private static final String TAG = "XASdk";

    /**
     * Milliseconds after a video closes during which interstitials are refused; zero or a negative
     * value turns the cooldown off.
     */
    private long timeIntersShowAfterReward = 60 * 1000;
    private long timeIntersShowAfterInters = 30 * 1000;
    /**
     * Number of initial checks refused; the comparison is strict, so a value of 0 refuses none.
     */
    private long numIntersshowNewuser = 1;
    private boolean intersEnable = true;
    private boolean bannerEnable = true;
    private boolean splashEnable = true;
    private boolean videoEnable = true;
    private boolean reportEventEnable = true;

    /**
     * Both times stay 0 until the first hide event, so right after start the elapsed time is huge
     * and neither cooldown blocks.
     */
    private long lastIntersShow = 0;
    private long lastVideoShow = 0;

    private String text;
    /**
     * Persisted, so it carries over app restarts and is never reset in this class.
     */
    long numInterFlag = 0; //记录插屏判断的次数

    public XASdkADControl() {
        //读取已保存的插屏判断次数
        numInterFlag = StoreUtils.getLong(XASdk.Inst().getContext(),"XASdkAdControl.numIntersFlag",0);
    }

    public void setIntersEnable(boolean isEnable) {
        intersEnable = isEnable;
    }

    public void setBannerEnable(boolean isEnable) {
        bannerEnable = isEnable;
    }

    public void setSplashEnable(boolean isEnable) {
        splashEnable = isEnable;
    }

    public void setVideoEnable(boolean isEnable) {
        videoEnable = isEnable;
    }

    public void setReportEventEnable(boolean isEnable) {
        reportEventEnable = isEnable;
    }

    public void setTimeIntersShowAfterReward(long time) {
        timeIntersShowAfterReward = time;
    }

    public void setTimeIntersShowAfterInters(long time) {
        timeIntersShowAfterInters = time;
    }

    public void setNumintersshowNewuser(long num) {
        numIntersshowNewuser = num;
    }

    public boolean getBannerEnable() {
        return bannerEnable;
    }

    public boolean getSplashEnable() {
        return splashEnable;
    }

    public boolean getVideoEnable() {
        return videoEnable;
    }

    public boolean getReportEventEnable() {
        return reportEventEnable;
    }

    public void addNumIntersFlag() {
        // Written to storage on every increment, so each check costs a store write.
        numInterFlag += 1;
        StoreUtils.putLong(XASdk.Inst().getContext(),"XASdkAdControl.numIntersFlag",numInterFlag);
    }

    /**
     * Past the switch, the counter grows on every call, whether the answer is true or false.
     * Example with threshold 1 and stored count 0: first call sees 0 < 1, stores 1 and refuses.
     * Second call sees 1 < 1 false, stores 2 and moves on to the cooldowns.
     */
    public boolean getIntersEnable() {
        if (!intersEnable) {
            return false;
        }

        Log.d(TAG, "numInterFlag: " + numInterFlag + ";numIntersshowNewuser: " +numIntersshowNewuser);
        //判断插屏次数
        if (numInterFlag<numIntersshowNewuser) {
            addNumIntersFlag();
            return false;
        }
        addNumIntersFlag();

        long time = System.currentTimeMillis();
        long offSet = time - lastIntersShow;
        // Math.abs makes a clock set backward within the window still count as recent.
        if (timeIntersShowAfterInters > 0 && Math.abs(offSet) < timeIntersShowAfterInters) {
            return false;
        }
        offSet = time - lastVideoShow;
        if (timeIntersShowAfterReward > 0 && Math.abs(offSet) < timeIntersShowAfterReward) {
            return false;
        }

        return true;
    }

    public void onResult(int code, Object object) {
        // Only hide events matter, so cooldowns are measured from when an ad closed, not when it
        // opened; other codes leave the state unchanged.
        if (code == XASdkADCode.CODE_AD_HIDE) {
            XASdkADEvent event = (XASdkADEvent) object;
            switch (event.type) {
                case AdTypeVideo:
                    lastVideoShow = System.currentTimeMillis();
                    break;
                case AdTypeInters:
                    lastIntersShow = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
        }
    }
}
