/*
 * Connects the MAX ad controller to the host SDK's plug system. When the base context is attached,
 * an AdPlugBridge is registered with XASdkAD. When the activity is created, the controller's SDK
 * is started with that activity. The bridge sends each ad request and availability check to the
 * shared MaxAdController.instance, so the host reaches this network only through XASdkAD. Splash
 * and interstitial-video requests are accepted but do nothing here.
 */
package com.lanmera.sdk.plug.max.ad;

import ads.max.MaxAdController;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lanmera.sdk.sdk.ad.AdInst;
import com.lanmera.sdk.sdk.ad.XASdkAD;
import com.lanmera.sdk.sdk.plugs.IAdPlug;
import com.lanmera.sdk.sdk.plugs.IPlug;

import org.json.JSONObject;

public class MaxADPlug implements IPlug {
    /**
     * Adapter that exposes MaxAdController.instance through IAdPlug; it keeps no state of its own,
     * so every flag and show call is answered by the controller singleton.
     */
    public class AdPlugBridge implements IAdPlug {

        @Override
        public boolean getVideoFlag() {
            return MaxAdController.instance.getVideoFlag();
        }

        @Override
        public void showVideo(final XASdkAD.ShowResult showResult) {
            MaxAdController.instance.showVideo(showResult);
        }

        @Override
        public void setEventParams(AdInst.AdType adType, JSONObject params) {
            MaxAdController.instance.setAdEvent(adType, params);
        }

        @Override
        public void showSplash() {
        }
        @Override
        public boolean getIntersFlag() {
            return MaxAdController.instance.getIntersFlag();
        }
        @Override
        public void showInters(final XASdkAD.ShowResult showResult) {
            MaxAdController.instance.showInters(showResult);
        }
        @Override
        public boolean getIntersVideoFlag(){

            // Always reports that no interstitial video is available, so callers that check this
            // flag first never reach the empty showIntersVideo below.
            return false;
        }

        @Override
        public void showIntersVideo() {

        }
        @Override
        public void showBanner(final int position){
            // Only the position is passed on; the second controller argument is always null from
            // this path.
            MaxAdController.instance.showBanner(position,null);
        }
        @Override
        public void hideBanner(){
            MaxAdController.instance.hideBanner();
        }

    }
    @Override
    public void attachBaseContext(Context baseContext) {
        // A new bridge is added on every call; registration happens here, before onActivityCreate
        // starts the controller.
        XASdkAD.Inst().addPlug(new AdPlugBridge());
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        // The controller is started with the activity being created, so ad calls arriving through
        // the bridge before this point reach an unstarted controller.
        MaxAdController.instance.startSdk(activity);
    }

    @Override
    public Object plugCall(String cmd, Object... params) {
        return null;
    }

    @Override
    public String getName() {
        // Key under which the host identifies this plug.
        return "max_ad";
    }

    @Override
    public void onAppCreate(Application application) {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityRestart() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityDestory() {

    }

}
