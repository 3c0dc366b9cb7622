/*
 * Coordinates ad slots of the banner, interstitial, video and splash kinds. initAd expects the
 * protected id arrays to be filled and genAd to return instances. It shuffles each non-empty
 * array, wraps it in one AdInst, groups the instance by kind and starts a repeating timer. The
 * timer ticks every instance every 5 seconds, which drives loading, and re-shows a showing banner
 * once 30 seconds have passed. A single shared listener keeps one banner up, refuses banners while
 * an interstitial is up, and restores the tracked banner when an interstitial hides.
 */
package com.lanmera.sdk.sdk.ad;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class AdCtrl
{
    private static final String TAG = "XASdk-AD";

    /**
     * Ad unit ids per slot. A null or empty array leaves that slot without an instance, and initAd
     * shuffles a non-empty array in place.
     */
    protected String[] bannerIdList;
    protected String[] nativeBannerIdList;
    protected String[] nativeBigIdList;
    protected String[] intersIdList;
    protected String[] nativeIntersIdList;
    protected String[] intersVideoIdList;
    protected String[] videoIdList;
    protected String[] splashIdList;
    protected String[] nativeTmpBigIdList;
    protected String[] nativeTmpIntersIdList;
    protected String[] nativeTmpBannerIdList;

    /**
     * One instance per slot. Each is null when its id array was empty or genAd returned null;
     * getInst maps InstType values to these.
     */
    protected AdInst bannerAd;
    protected AdInst nativeBannerAd;
    protected AdInst nativeBigAd;
    protected AdInst intersAd;
    protected AdInst nativeIntersAd;
    protected AdInst intersVideoAd;
    protected AdInst videoAd;
    protected AdInst splashAd;
    protected AdInst nativeTmpBigAd;
    protected AdInst nativeTmpIntersAd;
    protected AdInst nativeTmpBannerAd;

    /**
     * Banner-kind and interstitial-kind slots; video and splash are in neither list. The listener
     * and the show methods use membership here to decide precedence. allAdList holds every created
     * instance and is what the timer ticks.
     */
    protected List<AdInst> bannerTypeList = new ArrayList<>();
    protected List<AdInst> intersTypeList = new ArrayList<>();
    protected List<AdInst> allAdList = new ArrayList<>();

    protected AdTickCounter tickCounter;
    /**
     * The banner treated as on screen, set by the listener's show callback. It stays set while an
     * interstitial covers the banner, so the banner can be shown again afterwards; showBanner does
     * nothing while it is non-null.
     */
    protected AdInst bannerShowing = null;
    /**
     * Record the last position and callback passed to smartShowBanner.
     */
    protected int smartBannerShowPos = 0;
    protected XASdkAD.ShowResult smartBannerResult;

    /**
     * Per-kind event parameters attached to an instance right before it shows; null until
     * setAdEvent supplies them.
     */
    protected JSONObject bannerEventParams = null;
    protected JSONObject intersEventParams = null;
    protected JSONObject videoEventParams = null;

    /**
     * Time of the last banner onShow callback. It stays 0 until one arrives, and while it is 0
     * onTick never refreshes.
     */
    protected long lastBannerShowTime = 0;
    protected boolean lastHideBannerIsSdk = false;

    /**
     * Countdown firing onTick every 5 seconds for 999999999 ms, about 11.6 days. onFinish replaces
     * it with a fresh one, so ticking continues for the life of the process.
     */
    class AdTickCounter extends CountDownTimer
    {
        public AdTickCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick lets every instance start a load when idle, or run its own tick work.
            for (AdInst inst : allAdList) {
                inst.tick();
            }

            if (lastBannerShowTime > 0 && bannerShowing != null) {
                long now = System.currentTimeMillis();
                // Example: a banner shown at 100000 ms and a tick at 131000 ms give a span of
                // 31000, which is at least 30000, so the clock moves to 131000 and the banner is
                // refreshed. With 5-second ticks, a refresh lands within 5 seconds after the
                // 30-second mark.
                long span = Math.abs(now - lastBannerShowTime);
                if (span >= 30 * 1000) {
                    lastBannerShowTime = now;
                    refreshBanner();
                }
            }
        }

        @Override
        public void onFinish() {
            tickCounter = new AdTickCounter(999999999, 5 * 1000);
            tickCounter.start();
        }
    }

    /**
     * Swaps each position with a random position, so the order in which AdInst tries ids is
     * randomized. Arrays of 0 or 1 ids are returned unchanged.
     */
    private void shuffleIds(String[] list) {
        if (list.length <= 1) return;

        for (int i = 0; i < list.length; i++) {
            Random rand = new Random();
            int newpos = rand.nextInt(list.length);
            String tmp = list[i];
            list[i] = list[newpos];
            list[newpos] = tmp;
        }
    }

    /**
     * Asks genAd for an instance and, if one comes back, gives it its ad type, instance type and
     * ids; otherwise returns null.
     */
    private AdInst createAdWithType(AdInst.AdType type, AdInst.InstType instType, String[] idList) {
        AdInst ret = genAd(instType);
        if (null != ret) {
            ret.init(type, instType, idList);
        }
        return ret;
    }

    /**
     * Every slot goes through the same steps: skip a null or empty array, shuffle it, create the
     * instance, then register it in allAdList and its kind list. Meant to run once, since a second
     * call registers the instances again and starts another timer.
     */
    public void initAd() {
        if (null != bannerIdList && bannerIdList.length > 0) {
            shuffleIds(bannerIdList);
            bannerAd = createAdWithType(AdInst.AdType.AdTypeBanner, AdInst.InstType.AdInstBanner, bannerIdList);
            if (null != bannerAd) {
                allAdList.add(bannerAd);
                bannerTypeList.add(bannerAd);
            }
        }

        if (null != nativeBannerIdList && nativeBannerIdList.length > 0) {
            shuffleIds(nativeBannerIdList);
            nativeBannerAd = createAdWithType(AdInst.AdType.AdTypeBanner, AdInst.InstType.AdInstNativeBanner, nativeBannerIdList);
            if (null != nativeBannerAd) {
                allAdList.add(nativeBannerAd);
                bannerTypeList.add(nativeBannerAd);
            }
        }

        if (null != nativeBigIdList && nativeBigIdList.length > 0) {
            shuffleIds(nativeBigIdList);
            nativeBigAd = createAdWithType(AdInst.AdType.AdTypeBanner, AdInst.InstType.AdInstNativeBig, nativeBigIdList);
            if (null != nativeBigAd) {
                allAdList.add(nativeBigAd);
                bannerTypeList.add(nativeBigAd);
            }
        }

        if (null != intersIdList && intersIdList.length > 0) {
            shuffleIds(intersIdList);
            intersAd = createAdWithType(AdInst.AdType.AdTypeInters, AdInst.InstType.AdInstInters, intersIdList);
            if (null != intersAd) {
                allAdList.add(intersAd);
                intersTypeList.add(intersAd);
            }
        }

        if (null != nativeIntersIdList && nativeIntersIdList.length > 0) {
            shuffleIds(nativeIntersIdList);
            nativeIntersAd = createAdWithType(AdInst.AdType.AdTypeInters, AdInst.InstType.AdInstNativeInters, nativeIntersIdList);
            if (null != nativeIntersAd) {
                allAdList.add(nativeIntersAd);
                intersTypeList.add(nativeIntersAd);
            }
        }

        if (null != intersVideoIdList && intersVideoIdList.length > 0) {
            shuffleIds(intersVideoIdList);
            intersVideoAd = createAdWithType(AdInst.AdType.AdTypeInters, AdInst.InstType.AdInstIntersVideo, intersVideoIdList);
            if (null != intersVideoAd) {
                allAdList.add(intersVideoAd);
                intersTypeList.add(intersVideoAd);
            }
        }

        // Video and splash join allAdList only, so they are ticked but never take part in banner
        // and interstitial precedence.
        if (null != videoIdList && videoIdList.length > 0) {
            shuffleIds(videoIdList);
            videoAd = createAdWithType(AdInst.AdType.AdTypeVideo, AdInst.InstType.AdInstVideo, videoIdList);
            if (null != videoAd) {
                allAdList.add(videoAd);
            }
        }

        if (null != splashIdList && splashIdList.length > 0) {
            shuffleIds(splashIdList);
            splashAd = createAdWithType(AdInst.AdType.AdTypeSplash, AdInst.InstType.AdInstSplash, splashIdList);
            if (null != splashAd) {
                allAdList.add(splashAd);
            }
        }

        if (null != nativeTmpBigIdList && nativeTmpBigIdList.length > 0) {
            shuffleIds(nativeTmpBigIdList);
            nativeTmpBigAd = createAdWithType(AdInst.AdType.AdTypeBanner, AdInst.InstType.AdInstNativeTmpBig, nativeTmpBigIdList);
            if (null != nativeTmpBigAd) {
                allAdList.add(nativeTmpBigAd);
                bannerTypeList.add(nativeTmpBigAd);
            }
        }

        if (null != nativeTmpIntersIdList && nativeTmpIntersIdList.length > 0) {
            shuffleIds(nativeTmpIntersIdList);
            nativeTmpIntersAd = createAdWithType(AdInst.AdType.AdTypeInters, AdInst.InstType.AdInstNativeTmpInters, nativeTmpIntersIdList);
            if (null != nativeTmpIntersAd) {
                allAdList.add(nativeTmpIntersAd);
                intersTypeList.add(nativeTmpIntersAd);
            }
        }

        if (null != nativeTmpBannerIdList && nativeTmpBannerIdList.length > 0) {
            shuffleIds(nativeTmpBannerIdList);
            nativeTmpBannerAd = createAdWithType(AdInst.AdType.AdTypeBanner, AdInst.InstType.AdInstNativeTmpBanner, nativeTmpBannerIdList);
            if (null != nativeTmpBannerAd) {
                allAdList.add(nativeTmpBannerAd);
                bannerTypeList.add(nativeTmpBannerAd);
            }
        }

        AdInst.Listener listener = new AdInst.Listener() {
            @Override
            public boolean show(AdInst inst) {
                // An interstitial about to show hides the current banner. bannerShowing is
                // restored after hideBanner clears it, so onHide can bring the banner back later.
                if (intersTypeList.indexOf(inst) != -1) {
                    AdInst showingBanner = bannerShowing;
                    hideBanner();
                    bannerShowing = showingBanner;
                }

                // A banner is refused while any interstitial is shown. Otherwise it becomes the
                // tracked banner, and every other banner slot is hidden, so one banner stays on
                // screen.
                if (bannerTypeList.indexOf(inst) != -1) {
                    for (AdInst ad : intersTypeList) {
                        if (ad.isShow) return false;
                    }
                    bannerShowing = inst;

                    for (AdInst ad : bannerTypeList) {
                        if (ad != inst) {
                            ad.hide();
                        }
                    }
                }
                return true;
            }

            @Override
            public void onShow(AdInst inst, boolean suc, XASdkADEvent evt) {
                if (bannerTypeList.indexOf(inst) != -1) {
                    // Starts the 30-second refresh window that onTick measures for banners.
                    lastBannerShowTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onHide(AdInst inst) {
                if (intersTypeList.indexOf(inst) != -1) {
                    // The tracked banner is cleared first so showBanner's guard passes. It is then
                    // shown again with its old position and callback.
                    if (null != bannerShowing) {
                        AdInst info = bannerShowing;
                        bannerShowing = null;
                        showBanner(info.showPos, info.result);
                    }
                }
            }

            @Override
            public boolean hide(AdInst inst) {
                return true;
            }
        };

        // AdInst.show and hide call the listener without a null check, so it must be attached
        // before any show.
        for (AdInst inst : allAdList) {
            inst.setListener(listener);
        }

        tickCounter = new AdTickCounter(999999999, 5 * 1000);
        tickCounter.start();
    }

    /**
     * True when any interstitial-kind slot is loaded and not on screen. Polling getFlag also
     * clears each polled instance's load-failure count.
     */
    public boolean getIntersFlag() {
        for (AdInst inst : intersTypeList) {
            if (inst != null && inst.getFlag()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows the first ready slot in the order they were registered: standard, native, video, then
     * native template. With none ready, result.onError is called here; if the chosen instance
     * rejects the show itself, AdInst.show reports the error.
     */
    public void showInters(XASdkAD.ShowResult result) {
        boolean suc = false;

        if (getIntersFlag()) {
            for (AdInst inst : intersTypeList) {
                if (inst != null && inst.getFlag()) {
                    inst.setEventParams(intersEventParams);
                    inst.show(result);
                    suc = true;
                    break;
                }
            }
        }

        if (!suc && result != null) {
            result.onError();
        }
    }

    /**
     * While a banner is tracked, including one covered by an interstitial, this returns without
     * calling result. Otherwise slots are tried in the order standard, native, native template,
     * big native, big native template.
     */
    public void showBanner(int showPos, XASdkAD.ShowResult result) {
        if (null != bannerShowing) return;
        smartShowBanner(showPos, new AdInst[]{bannerAd, nativeBannerAd, nativeTmpBannerAd, nativeBigAd, nativeTmpBigAd}, result);
    }

    /**
     * Shows the first ready slot. If none is ready, it still asks adArray[0], the standard banner,
     * to show, which AdInst records as a pending show performed when its load succeeds. If that
     * slot is null, result gets no callback.
     */
    private void smartShowBanner(int showPos, AdInst[] adArray, XASdkAD.ShowResult result) {
        smartBannerShowPos = showPos;
        smartBannerResult = result;

        for (AdInst inst : adArray) {
            if (inst != null && inst.getFlag()) {
                inst.setEventParams(bannerEventParams);
                inst.showWithPos(showPos, result);
                return;
            }
        }

        if (null != adArray[0]) {
            adArray[0].setEventParams(bannerEventParams);
            adArray[0].showWithPos(showPos, result);
        }
    }

    /**
     * Hides the tracked banner and forgets it; the listener's hide callback always allows this.
     */
    private void smartHideBanner() {
        if (null != bannerShowing) {
            bannerShowing.hide();
            bannerShowing = null;
        }
    }

    public void hideBanner() {
        smartHideBanner();
    }

    /**
     * Unlike hideBanner, this leaves bannerShowing set, so showBanner stays blocked, and the next
     * 30-second refresh in onTick shows a banner again.
     */
    public void hideBannerBySdk() {
        if (null != bannerShowing) {
            bannerShowing.hideBySdk();
        }
    }

    public boolean getVideoFlag() {
        return videoAd != null && videoAd.getFlag();
    }

    public void showVideo(XASdkAD.ShowResult result) {
        if (getVideoFlag()) {
            videoAd.setEventParams(videoEventParams);
            videoAd.show(result);
        } else {
            // With no video ready, the callback gets onResult(null) rather than onError, so
            // callers must handle a null argument.
            if (result != null) result.onResult(null);
        }
    }

    public boolean getIntersVideoFlag() {
        return intersVideoAd != null && intersVideoAd.getFlag();
    }

    public void showSplash(XASdkAD.ShowResult result) {
        if (getSplashFlag()) {
            splashAd.show(result);
        } else if (result != null) {
            result.onError();
        }
    }

    /**
     * Captured first because hideBanner clears bannerShowing. onTick only calls this while a
     * banner is showing. While an interstitial covers the banner, the banner stays tracked, so the
     * interstitial's onHide puts it back.
     */
    private void refreshBanner() {
        // Skipped while an interstitial is up. onTick has already moved lastBannerShowTime on, so
        // the next attempt comes 30 seconds later.
        for (AdInst ad : intersTypeList) {
            if (ad.isShow) return;
        }
        final AdInst info = bannerShowing;

        hideBanner();
        // Ticking the banner slots here lets any that are back in UNLOAD start loading before the
        // show is attempted.
        for (AdInst inst : bannerTypeList) {
            if (null != inst) {
                inst.tick();
            }
        }

        // If no slot is ready, smartShowBanner falls back to the standard banner and queues it
        // until it loads.
        showBanner(info.showPos, info.result);
    }

    public boolean getSplashFlag() {
        return splashAd != null && splashAd.getFlag();
    }

    /**
     * Only banner, interstitial and video have parameters; splash instances never receive any from
     * here.
     */
    public void setAdEvent(AdInst.AdType type, JSONObject params) {
        switch (type) {
            case AdTypeBanner:
                bannerEventParams = params;
                break;
            case AdTypeInters:
                intersEventParams = params;
                break;
            case AdTypeVideo:
                videoEventParams = params;
                break;
        }
    }

    /**
     * Returns null in this class, so no slot is created. Instances only exist when this method is
     * overridden.
     */
    protected AdInst genAd(AdInst.InstType instType) {
        return null;
    }

    /**
     * Returns null for AdInstUnknown and for any slot that was not created.
     */
    public AdInst getInst(AdInst.InstType type) {
        switch (type) {
            case AdInstUnknown:
                return null;
            case AdInstBanner:
                return bannerAd;
            case AdInstNativeBanner:
                return nativeBannerAd;
            case AdInstNativeBig:
                return nativeBigAd;
            case AdInstInters:
                return intersAd;
            case AdInstIntersVideo:
                return intersVideoAd;
            case AdInstNativeInters:
                return nativeIntersAd;
            case AdInstSplash:
                return splashAd;
            case AdInstVideo:
                return videoAd;
            case AdInstNativeTmpInters:
                return nativeTmpIntersAd;
            case AdInstNativeTmpBig:
                return nativeTmpBigAd;
            case AdInstNativeTmpBanner:
                return nativeTmpBannerAd;
        }

        return null;
    }
}
