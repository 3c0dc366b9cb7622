/*
 * Registers five plugs with the XASdk singleton at the earliest application hook, then forwards
 * attach and create to it, so every plug sees both steps before any activity starts.
 */
package com.lanmera.popshooter3d;

import android.app.Application;
import android.content.Context;

import com.lanmera.sdk.plug.firebase.FirebasePlug;
import com.lanmera.sdk.plug.google.services.GoogleServicesPlug;
import com.lanmera.sdk.plug.max.ad.MaxADPlug;
import com.lanmera.sdk.plug.tenjin.TenjinPlug;
import com.lanmera.sdk.plug.thinking.data.ThinkingDataPlug;
import com.lanmera.sdk.sdk.XASdk;

/**
 * Registers the plugs with XASdk and forwards the application's start to it.
 */
public class App extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Plugs must be added before the XASdk attachBaseContext call below, because that call
        // only reaches plugs already in the list. This order is also the order in which every
        // later step reaches them.
        XASdk.Inst().addPlug(new MaxADPlug());
        XASdk.Inst().addPlug(new FirebasePlug());
        XASdk.Inst().addPlug(new TenjinPlug());
        XASdk.Inst().addPlug(new ThinkingDataPlug());
        XASdk.Inst().addPlug(new GoogleServicesPlug());
        XASdk.Inst().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XASdk.Inst().onAppCreate(this);
    }
}
