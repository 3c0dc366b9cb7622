/*
 * Starts the Tenjin SDK when an API key is set. attachBaseContext reads TENJIN_API_KEY from the
 * host's meta params, and onActivityCreate connects with that key, so attachBaseContext must run
 * first. Other lifecycle hooks and plugCall do nothing.
 */
package com.lanmera.sdk.plug.tenjin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tenjin.android.TenjinSDK;
import com.lanmera.sdk.sdk.XAParams;
import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.plugs.IPlug;

public class TenjinPlug implements IPlug {

    private String apiKey;
    private TenjinSDK tjInst;

    @Override
    public void attachBaseContext(Context baseContext) {
        XAParams params = XASdk.Inst().getMetaParams();
        // A missing key becomes an empty string, which onActivityCreate treats as not set.
        apiKey = params.contains("TENJIN_API_KEY") ? params.getString("TENJIN_API_KEY") : "";
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {

        // With no key the SDK is never created and tjInst stays null.
        if (TextUtils.isEmpty(apiKey))
            return;

        tjInst = TenjinSDK.getInstance(activity, apiKey);
        tjInst.connect();
        // The store type is set after connect.
        tjInst.setAppStore(TenjinSDK.AppStoreType.googleplay);
    }

    @Override
    public Object plugCall(String cmd, Object... params) {
        return null;
    }

    @Override
    public String getName() {
        return "tenjin";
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
