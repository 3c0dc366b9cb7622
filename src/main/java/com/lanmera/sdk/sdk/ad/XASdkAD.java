/*
 * Singleton front end that shows banner, splash, interstitial and video ads through the most
 * recently added ad plug, gated by a shared XASdkADControl. Each show call logs, shows a toast,
 * then forwards to curPlug only when a plug exists and the control's switch for that ad type
 * allows it. When no plug is registered and the channel id is 0, the show methods that take a
 * callback simulate a successful ad after two seconds instead. Plugs report back through
 * dispatchEvent, which first updates the control's timing state and then notifies every registered
 * listener on the UI thread.
 */
package com.lanmera.sdk.sdk.ad;

import android.os.Handler;
import android.util.Log;

import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.plugs.IAdPlug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XASdkAD {

    private static final String TAG = "XASdk-AD";

    /**
     * Created when the class is first initialised; this also builds the XASdkADControl below,
     * whose constructor reads from XASdk.Inst().getContext(), so that context must already be
     * available.
     */
    private static XASdkAD inst = new XASdkAD();
    /**
     * Notified by dispatchEvent in insertion order; the same listener added twice is notified
     * twice.
     */
    private List<ISdkADListener> listeners = new ArrayList<ISdkADListener>();

    /**
     * Kept in registration order and read only by getPlug; all show and flag methods use curPlug
     * instead.
     */
    private List<IAdPlug> plugs = new ArrayList<>();
    private IAdPlug curPlug;
    /**
     * Round-robin cursor for getPlug; it can equal plugs.size() between calls and wraps on the
     * next read.
     */
    private int plugIndex = 0;

    /**
     * Consulted by the show and flag methods and fed by dispatchEvent, so interstitial pacing
     * depends on plugs reporting their events here.
     */
    private XASdkADControl control = new XASdkADControl();

    public static XASdkAD Inst() {
        return inst;
    }

    public interface ShowResult {
        void onResult(XASdkADEvent event);
        void onShow(XASdkADEvent event);
        void onError();
        void onClick(XASdkADEvent event);
        void onHide();
    }

    public interface VideoResult {
        void result(XASdkADEvent event);
    }

    /**
     * No null or duplicate check is made.
     */
    public void addListener(ISdkADListener listener) {
        listeners.add(listener);
    }

    public void dispatchEvent(int code, Object obj) {
        Log.d(TAG, "onAdResult:" + code + ": " + obj);
        // Runs synchronously on the caller's thread before any listener, so hide times are
        // recorded right away. For CODE_AD_HIDE the control casts obj to XASdkADEvent, so plugs
        // must pass that type with this code.
        control.onResult(code, obj);

        // Listeners run later on the UI thread; code and obj are captured as they were at
        // dispatch.
        XASdk.Inst().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ISdkADListener listener : listeners) {
                    // An exception from one listener is caught and logged, so the remaining
                    // listeners still receive the event.
                    try {
                        listener.onResult(code, obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "dispatchEvent failed:" + e.getMessage());
                    }
                }
            }
        });

    }

    public void addPlug(IAdPlug plug) {
        this.plugs.add(plug);
        // Each added plug becomes the current one, replacing the previous one for every show call.
        curPlug = plug;
    }

    /**
     * Returns plugs in rotation. With three plugs, successive calls return indexes 0, 1, 2, 0, …,
     * because the index wraps to 0 before reading. An empty list returns null and leaves the
     * cursor unchanged.
     */
    public IAdPlug getPlug() {
        if (plugs.size() == 0) {
            return null;
        }
        if (plugIndex >= plugs.size()) {
            plugIndex = 0;
        }
        IAdPlug plug = plugs.get(plugIndex);
        plugIndex++;
        return plug;
    }

    public XASdkADControl getControl() {
        return control;
    }

    /**
     * The size value is passed to the plug as given.
     */
    public void showBanner(int size) {
        Log.d(TAG, "showBanner" + size);
        XASdk.Inst().showToast("showBanner" + size);
        if (null != curPlug && control.getBannerEnable()) {
            curPlug.showBanner(size);
        }
    }

    public void showBannerEventParams(int size,JSONObject eventParams) {
        Log.d(TAG, "showBanner" + size);
        XASdk.Inst().showToast("showBanner" + size);
        if (null != curPlug && control.getBannerEnable()) {
            // Params are attached under the banner type only when the banner is actually shown.
            curPlug.setEventParams(AdInst.AdType.AdTypeBanner,eventParams);
            curPlug.showBanner(size);
        }
    }

    /**
     * Does not consult bannerEnable, so a banner already showing can still be hidden after banners
     * are disabled.
     */
    public void hideBanner() {
        Log.d(TAG, "hideBanner");
        XASdk.Inst().showToast("hideBanner");
        if (null != curPlug) {
            curPlug.hideBanner();
        }
    }

    public void showSplash() {
        Log.d(TAG, "showSplash");
        XASdk.Inst().showToast("showSplash");
        if (null != curPlug && control.getSplashEnable()) {
            curPlug.showSplash();
        }
    }

    public boolean getIntersFlag() {
        // getIntersEnable is not a plain read: past the switch, it advances the persisted check
        // counter on every call. Asking for this flag therefore counts as an interstitial check.
        if (!control.getIntersEnable()) {
            return false;
        }
        boolean isOpen = false;
        if (null != curPlug) {
            isOpen = curPlug.getIntersFlag();
        } else {
            if (XASdk.Inst().getChannelId() == 0) {
                // 渠道为0且无广告插件时直接可用
                isOpen = true;
            }
        }
        Log.d(TAG, "getIntersFlag:" + isOpen);
        return isOpen;
    }

    /**
     * Passes a null callback and has no simulation path, so nothing happens without a plug.
     */
    public void showInters() {
        Log.d(TAG, "showInters");
        XASdk.Inst().showToast("showInters");
        if (null != curPlug && control.getIntersEnable()) {
            curPlug.showInters(null);
        }
    }

    public void showInters(final ShowResult result) {
        Log.d(TAG, "showInters");
        XASdk.Inst().showToast("showInters");
        // The simulation branch is tested before the enable switch. With channel 0 and no plug,
        // the callback fires even when interstitials are disabled, and the control's counter is
        // not touched.
        if (null == curPlug && XASdk.Inst().getChannelId() == 0) {
            // 渠道为0且无广告插件时延时模拟广告结果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XASdk.Inst().showToast("inters result");
                    XASdkADEvent event = new XASdkADEvent();
                    event.isReward = true;
                    event.type = AdInst.AdType.AdTypeInters;
                    event.success = true;
                    if (null != result) {
                        result.onShow(event);
                    }
                    if (null != result) {
                        result.onHide();
                    }
                }
            }, 2000);
            return;
        }

        if (null != curPlug && control.getIntersEnable()) {
            curPlug.showInters(result);
        }
    }

    /**
     * Same flow as showInters(ShowResult), except that eventParams are set on the plug under the
     * interstitial type just before showing.
     */
    public void showIntersEventParams(final ShowResult result, JSONObject eventParams) {
        Log.d(TAG, "showInters");
        XASdk.Inst().showToast("showInters");
        if (null == curPlug && XASdk.Inst().getChannelId() == 0) {
            // 渠道为0且无广告插件时延时模拟广告结果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XASdk.Inst().showToast("inters result");
                    XASdkADEvent event = new XASdkADEvent();
                    event.isReward = true;
                    event.type = AdInst.AdType.AdTypeInters;
                    event.success = true;
                    if (null != result) {
                        result.onShow(event);
                    }
                    if (null != result) {
                        result.onHide();
                    }
                }
            }, 2000);
            return;
        }

        if (null != curPlug && control.getIntersEnable()) {
            curPlug.setEventParams(AdInst.AdType.AdTypeInters,eventParams);
            curPlug.showInters(result);
        }
    }

    /**
     * Unlike getIntersFlag, applies no control gate and has no channel-0 fallback, so it returns
     * false whenever no plug is set.
     */
    public boolean getIntersVideoFlag() {
        boolean isOpen = false;
        if (null != curPlug) {
            isOpen = curPlug.getIntersVideoFlag();
        }
        Log.d(TAG, "getIntersVideoFlag:" + isOpen);
        return isOpen;
    }

    public void showIntersVideo() {
        Log.d(TAG, "showIntersVideo");
        XASdk.Inst().showToast("showIntersVideo");
        // Shown whenever a plug exists, with no enable check.
        if (null != curPlug) {
            curPlug.showIntersVideo();
        }
    }

    public boolean getVideoFlag() {
        // getVideoEnable is a plain flag read with no side effects, unlike the interstitial check.
        if (!control.getVideoEnable()) {
            return false;
        }
        boolean isOpen = false;
        if (null != curPlug) {
            isOpen = curPlug.getVideoFlag();
        } else {
            if (XASdk.Inst().getChannelId() == 0) {
                // 渠道为0且无广告插件时直接可用
                isOpen = true;
            }
        }
        Log.d(TAG, "getVideoFlag:" + isOpen);
        return isOpen;
    }

    /**
     * Null callback and no simulation, so with no plug this does nothing.
     */
    public void showVideo() {
        Log.d(TAG, "showVideo");
        XASdk.Inst().showToast("showVideo");
        if (null != curPlug && control.getVideoEnable()) {
            curPlug.showVideo(null);
        }
    }

    public void showVideo(final ShowResult result) {
        Log.d(TAG, "showVideo");
        XASdk.Inst().showToast("showVideo");
        if (null == curPlug && XASdk.Inst().getChannelId() == 0) {
            // 渠道为0且无广告插件时延时模拟广告结果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XASdk.Inst().showToast("viedo result");
                    XASdkADEvent event = new XASdkADEvent();
                    event.isReward = true;
                    event.type = AdInst.AdType.AdTypeVideo;
                    event.success = true;
                    if (null != result) {
                        result.onShow(event);
                    }
                    if (null != result) {
                        result.onResult(event);
                    }
                }
            }, 2000);
            return;
        }
        if (null != curPlug && control.getVideoEnable()) {
            curPlug.showVideo(result);
        }
    }

    /**
     * Same as showVideo(ShowResult), with eventParams set on the plug under the video type before
     * showing.
     */
    public void showVideoEventParams(final ShowResult result, JSONObject eventParams) {
        Log.d(TAG, "showVideo");
        XASdk.Inst().showToast("showVideo");
        if (null == curPlug && XASdk.Inst().getChannelId() == 0) {
            // 渠道为0且无广告插件时延时模拟广告结果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XASdk.Inst().showToast("viedo result");
                    XASdkADEvent event = new XASdkADEvent();
                    event.isReward = true;
                    event.type = AdInst.AdType.AdTypeVideo;
                    event.success = true;
                    if (null != result) {
                        result.onShow(event);
                    }
                    if (null != result) {
                        result.onResult(event);
                    }
                }
            }, 2000);
            return;
        }
        if (null != curPlug && control.getVideoEnable()) {
            curPlug.setEventParams(AdInst.AdType.AdTypeVideo,eventParams);
            curPlug.showVideo(result);
        }
    }

    /**
     * Wraps the single-method VideoResult in a ShowResult that forwards only onResult. Show,
     * error, click and hide notifications from the plug are dropped.
     */
    public void showVideo(final VideoResult result) {
        Log.d(TAG, "showVideo");
        XASdk.Inst().showToast("showVideo");
        if (null == curPlug && XASdk.Inst().getChannelId() == 0) {
            // 渠道为0且无广告插件时延时模拟广告结果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    XASdk.Inst().showToast("viedo result");
                    // The event is built only when a callback exists, so a null result still gets
                    // the delayed toast and nothing else.
                    if (null != result) {
                        XASdkADEvent event = new XASdkADEvent();
                        event.isReward = true;
                        event.type = AdInst.AdType.AdTypeVideo;
                        event.success = true;
                        result.result(event);
                    }
                }
            }, 2000);
            return;
        }
        if (null != curPlug && control.getVideoEnable()) {
            curPlug.showVideo(new ShowResult() {
                @Override
                public void onResult(XASdkADEvent event) {
                    if (null != result) {
                        result.result(event);
                    }
                }

                @Override
                public void onShow(XASdkADEvent event) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onClick(XASdkADEvent event) {

                }

                @Override
                public void onHide() {

                }
            });
        }

    }

}
