/*
 * Forwards each activity lifecycle step to XASdk after the platform's own handling. It also gives
 * HelperInterface a sink that evaluates each script in the Cocos JavaScript bridge.
 */
package com.lanmera.popshooter3d;

import android.app.Activity;
import android.os.Bundle;

import com.lanmera.sdk.cocos.helper.HelperInterface;
import com.lanmera.sdk.sdk.XASdk;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity: forwards its lifecycle to XASdk and hands the SDK's scripts to Cocos.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here XASdk holds this activity, so its runOnUiThread uses this activity's thread,
        // and plugs receive the activity in their create step.
        XASdk.Inst().onActivityCreate(this, savedInstanceState);
        HelperInterface.init(Cocos2dxJavascriptJavaBridge::evalString);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XASdk.Inst().onActivityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XASdk.Inst().onActivityStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XASdk.Inst().onActivityRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XASdk.Inst().onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XASdk.Inst().onActivityPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XASdk.Inst().onActivityDestory();
    }
}
