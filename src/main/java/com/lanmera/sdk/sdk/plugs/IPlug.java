/*
 * Mirrors the Application and Activity lifecycle hooks so XASdk can forward each step unchanged.
 * getName and plugCall let XASdk.callPlug route a string command and its arguments to the first
 * plug whose name matches.
 */
package com.lanmera.sdk.sdk.plugs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * A plug receives every lifecycle step that XASdk forwards, in the order the plugs were added.
 */
public interface IPlug {
    void attachBaseContext(Context baseContext);
    void onAppCreate(Application application);
    void onActivityCreate(Activity activity, Bundle savedInstanceState);
    void onActivityStart();
    void onActivityStop();
    void onActivityRestart();
    void onActivityResume();
    void onActivityPause();
    void onActivityDestory();
    Object plugCall(String cmd, Object... params);
    String getName();
}
