/*
 * Represents one ad slot that cycles through its ad unit ids, tracks load and show state, and
 * reports lifecycle events. The hooks doInit, doLoad, doShow, doHide and doTick are empty here;
 * the platform side reports back through onLoad, onShow, onHide, onAdClick and onAdResult. A slot
 * moves from UNLOAD to LOADING on load and to LOADED on success; a show requested before loading
 * finishes is held in ready2show and performed in onLoad. The Listener, which must be set before
 * show or hide, can veto either one, and each step is sent to XASdkAD as an event.
 */
package com.lanmera.sdk.sdk.ad;

import android.util.Log;

import com.lanmera.sdk.sdk.XASdk;

import org.json.JSONObject;

public class AdInst
{
    private static final String TAG = "XASdk-Inst";
    /**
     * loadAdTime measures from this instance's most recent load.
     */
    long loadStartTime = -1;

    public enum AdType
    {
        AdTypeUnknown,
        AdTypeBanner,
        AdTypeNativeBig,
        AdTypeInters,
        AdTypeSplash,
        AdTypeVideo
    }

    public enum InstType
    {
        AdInstUnknown,
        AdInstBanner,
        AdInstNativeBanner,
        AdInstNativeBig,
        AdInstInters,
        AdInstIntersVideo,
        AdInstNativeInters,
        AdInstSplash,
        AdInstVideo,
        AdInstNativeTmpInters,
        AdInstNativeTmpBig,
        AdInstNativeTmpBanner
    }

    public enum LoadState
    {
        UNLOAD,
        LOADING,
        LOADED
    }

    /**
     * Callbacks to the owning controller. Returning false from show or hide cancels the request;
     * onShow and onHide report outcomes.
     */
    public interface Listener
    {
        boolean show(AdInst inst);
        void onShow(AdInst inst, boolean suc, XASdkADEvent evt);
        void onHide(AdInst inst);
        boolean hide(AdInst inst);
    }

    protected String[] idList;
    /**
     * Next position in idList, wrapping to 0 at the end.
     */
    protected int idx = 0;
    protected AdType type = AdType.AdTypeUnknown;
    protected InstType instType;
    protected XASdkAD.ShowResult result;
    protected Listener listener;
    protected LoadState loadState = LoadState.UNLOAD;
    /**
     * isShow holds from an accepted show request until onHide. sucShow records a confirmed
     * platform show, and ready2show marks a show waiting for its load.
     */
    protected boolean isShow = false;
    protected boolean sucShow = false;
    protected boolean ready2show = false;
    /**
     * Consecutive failed loads. tick stops calling load once this reaches twice the id count.
     */
    protected int errorLoadTimes = 0;
    protected long lastShowTime = 0;
    /**
     * recordShowTime sums on-screen time across shows and resets to 0 once it exceeds
     * reloadByShowSpace.
     */
    protected long recordShowTime = 0;
    protected long reloadByShowSpace = 0;
    /**
     * Position given to showWithPos; AdCtrl reads it to put a banner back where it was.
     */
    protected int showPos = 0;
    protected boolean lastHideIsSdk = false;

    protected JSONObject eventParams;

    protected void doInit() {}
    protected void doLoad(String id) {}
    protected void doShow() {}
    protected void doHide() {}
    protected void doTick() {}

    /**
     * Sets type and ids before doInit so the hook can read them. idList must be non-empty, since
     * load indexes into it.
     */
    public void init(AdType _type, InstType _instType, String[] _ids) {
        type = _type;
        instType = _instType;
        idList = _ids;
        doInit();
    }

    public void setEventParams(JSONObject params) {
        eventParams = params;
    }

    public boolean getLastHideIsSdk() {
        return lastHideIsSdk;
    }

    public void setListener(Listener li) {
        listener = li;
    }

    protected void logD(String log) {
        Log.d(TAG, "[" + instType.toString() + "] " + log);
    }

    protected String genNextAdId() {
        // With 3 ids, idx 3 wraps to 0, idList[0] is returned, and idx is left at 1.
        if (idx >= idList.length) idx = 0;

        logD("genNextAdId:" + idx + ":" + idList[idx]);

        return idList[idx++];
    }

    public void load() {
        // Only starts from UNLOAD, so ticks while a load is pending do nothing. The post-increment
        // makes the next load use the following id: after id 0 fails, the next tick loads id 1.
        if (loadState != LoadState.UNLOAD) return;
        loadState = LoadState.LOADING;

        if (idx >= idList.length) idx = 0;

        logD("load: " + idx + ":" + idList[idx]);

        loadStartTime = System.currentTimeMillis();
        doLoad(idList[idx++]);
    }

    protected void onLoad(boolean suc, XASdkADEvent evt) {
        // Results arriving when no load is pending are ignored. Success clears the failure count
        // and performs a waiting show; failure returns to UNLOAD so the next tick retries with the
        // next id.
        if (loadState != LoadState.LOADING) return;

        logD("onLoad: " + suc + ":" + evt.message);

        if (loadStartTime >= -1) {
            long now = System.currentTimeMillis();
            evt.loadAdTime = Math.abs(now - loadStartTime);
        }

        if (suc) {
            loadState = LoadState.LOADED;
            errorLoadTimes = 0;
            if (ready2show) {
                doShow();
            }
        } else {
            loadState = LoadState.UNLOAD;
            errorLoadTimes++;
        }

        // 1007: 加载成功, 1005: 加载失败
        doDispatchEvent((suc ? XASdkADCode.CODE_AD_LOAD_SUCCESS : XASdkADCode.CODE_AD_LOAD_FAILED), evt);
    }

    public boolean getFlag() {
        // Reports loaded and not on screen. Clearing the failure count here lets tick resume
        // loading after it had stopped.
        errorLoadTimes = 0;
        return loadState == LoadState.LOADED && !isShow;
    }

    public void reShow() {
        show(result);
    }

    public void showWithPos(int pos, XASdkAD.ShowResult _result) {
        showPos = pos;
        show(_result);
    }

    public void show(XASdkAD.ShowResult _result) {
        // TRY_SHOW is sent first, then duplicate or vetoed requests fail through the callback
        // before any state changes.
        doDispatchEvent(XASdkADCode.CODE_AD_TRY_SHOW, genAdEvent());

        if (isShow || ready2show) {
            errorLoadTimes = 0;
            if (_result != null) _result.onError();
            return;
        }

        if (sucShow && _result != null) {
            _result.onError();
            return;
        }

        // The controller may refuse here, for example a banner while an interstitial is up.
        if (!listener.show(this)) {
            if (_result != null) _result.onError();
            return;
        }

        result = _result;

        isShow = true;
        lastHideIsSdk = false;
        errorLoadTimes = 0;

        logD("show: " + loadState.toString());
        // Not loaded yet: isShow stays set, and onLoad calls doShow once a load succeeds. The load
        // itself is started by tick.
        if (loadState != LoadState.LOADED) {
            ready2show = true;
            return;
        }

        doShow();
    }

    protected XASdkADEvent onShow(boolean suc, XASdkADEvent evt) {
        // Acts once per show, only while shown, loaded and not yet confirmed. A platform show
        // arriving after the slot stopped being shown is hidden again through doHide.
        if (isShow) {
            if (loadState == LoadState.LOADED && !sucShow) {
                logD("onShow: " + suc + ":" + evt.message);

                sucShow = suc;
                listener.onShow(this, suc, evt);
                if (suc) {
                    lastShowTime = System.currentTimeMillis();
                } else {
                    // On failure the slot returns to UNLOAD. If it is still marked shown, it then
                    // calls hide, load and show with the same callback, in that order, on the UI
                    // thread.
                    loadState = LoadState.UNLOAD;
                    XASdk.Inst().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow) {
                                hide();
                                load();
                                show(result);
                            }
                        }
                    });
                }

                if (!suc) {
                    loadState = LoadState.UNLOAD;
                }

                evt.success = suc;

                doDispatchEvent(XASdkADCode.CODE_AD_SHOW, evt);
                if (null != result) result.onShow(evt);
            }
        } else {
            doHide();
        }

        return evt;
    }

    /**
     * Overwrites the event's types and params with this slot's own before dispatch.
     */
    private void doDispatchEvent(int type, XASdkADEvent evt) {
        evt.type = this.type;
        evt.instType = this.instType;
        evt.eventParams = this.eventParams;
        XASdkAD.Inst().dispatchEvent(type, evt);
    }

    protected XASdkADEvent genAdEvent() {
        XASdkADEvent evt = new XASdkADEvent();
        evt.type = this.type;
        evt.instType = this.instType;
        evt.eventParams = this.eventParams;
        return evt;
    }

    protected void onHide() {
        // Ignored unless shown. The show's duration is added to recordShowTime: shown at 10000 ms
        // and hidden at 25000 ms adds 15000.
        if (!isShow) return;

        logD("onHide");

        if (loadState != LoadState.LOADING && lastShowTime > 0) {
            long now = System.currentTimeMillis();
            long span = Math.abs(now - lastShowTime);
            recordShowTime += span;
            if (recordShowTime > reloadByShowSpace) {
                recordShowTime = 0;
                loadState = LoadState.UNLOAD;
            }
            lastShowTime = 0;
        }

        // A slot that is not mid-load returns to UNLOAD after hiding, so the next tick loads a new
        // ad rather than showing this one again.
        if (loadState != LoadState.LOADING) {
            loadState = LoadState.UNLOAD;
        }

        isShow = false;
        sucShow = false;
        ready2show = false;

        // The listener runs before the HIDE event and result.onHide.
        listener.onHide(this);

        doDispatchEvent(XASdkADCode.CODE_AD_HIDE, genAdEvent());

        if (result != null) {
            result.onHide();
        }
    }

    protected void onAdClick(XASdkADEvent info) {
        if (result != null) result.onClick(info);
        doDispatchEvent(XASdkADCode.CODE_AD_CLICK, info);
    }

    protected void onAdResult(XASdkADEvent info) {
        info.isReward = true;

        if (result != null) {
            try {
                result.onResult(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so one show grants at most one reward. A throwing callback still lets event
            // CODE_AD_RESULT go out.
            result = null;
        }
        doDispatchEvent(XASdkADCode.CODE_AD_RESULT, info);
    }

    public void hide() {
        // isShow is only cleared by the later onHide; this just calls doHide once the listener
        // agrees.
        if (!isShow) return;
        if (!listener.hide(this)) return;
        doHide();
    }

    public void hideBySdk() {
        if (!isShow) return;
        // Marks the hide as SDK-initiated; the next accepted show clears the mark.
        lastHideIsSdk = true;
        hide();
    }

    public void tick() {
        if (loadState != LoadState.UNLOAD) {
            doTick();
        } else {
            // With 2 ids, 4 consecutive failures switch an UNLOAD slot to doTick until getFlag or
            // a successful load clears the count.
            if (errorLoadTimes >= 2 * idList.length) {
                doTick();// 加载失败次数过多时交给子类处理
            } else {
                load();
            }
        }
    }
}
