/*
 * Acts as the app-wide hub. App and AppActivity call its lifecycle methods, and it passes each one
 * to every registered plug in insertion order. It keeps the context and the latest activity for
 * plugs and helpers to read back. Reports fan out to a separate list of report plugs, remote
 * config goes to at most one plug, and callPlug routes a named command to the first plug with that
 * name. getMetaParams, getChannelId and showToast read the stored context, so attachBaseContext
 * must have run first.
 */
package com.lanmera.sdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lanmera.popshooter3d.manifest.BuildConfig;
import com.lanmera.sdk.sdk.plugs.IPlug;
import com.lanmera.sdk.sdk.plugs.IRemoteConfigPlug;
import com.lanmera.sdk.sdk.plugs.IReportPlug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Singleton that forwards the app's lifecycle to every plug in the order added, and routes
 * reports, remote config and plug calls.
 */
public class XASdk {
    private static final String TAG = "XASdk";
    /**
     * Created eagerly when the class loads, so Inst never returns null and needs no locking.
     */
    private static XASdk inst = new XASdk();

    private Context context;
    private Activity activity;
    private XAParams metaParams;
    /**
     * Not synchronised. Adding a plug from inside a forwarded step would make the running for-each
     * loop throw ConcurrentModificationException.
     */
    private List<IPlug> plugs = new ArrayList<>();
    /**
     * Separate from plugs: a plug receives customEvent and taUserProperty only after
     * addReportPlug, since addPlug only appends to plugs.
     */
    private List<IReportPlug> reportPlugs = new ArrayList<>();
    /**
     * Holds at most one plug, and setRemoteConfigPlug replaces any earlier one. While it is null,
     * every remote-config call takes its fallback.
     */
    private IRemoteConfigPlug remoteConfigPlug;

    public static XASdk Inst() {
        return inst;
    }

    public void addPlug(IPlug plug) {
        plugs.add(plug);
    }

    /**
     * The context is kept before any plug runs, because XASdkAD's first use reads storage through
     * it.
     */
    public void attachBaseContext(Context baseContext) {
        context = baseContext;
        for (IPlug plug : plugs) {
            plug.attachBaseContext(baseContext);
        }
    }

    public void onAppCreate(Application application) {
        for (IPlug plug : plugs) {
            plug.onAppCreate(application);
        }
    }

    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        // Stored before forwarding, so plugs that call getActivity or runOnUiThread during their
        // create step already see this activity.
        this.activity = activity;
        for (IPlug plug : plugs) {
            plug.onActivityCreate(activity, savedInstanceState);
        }
    }

    public void onActivityStart() {
        for (IPlug plug : plugs) {
            plug.onActivityStart();
        }
    }

    public void onActivityStop() {
        for (IPlug plug : plugs) {
            plug.onActivityStop();
        }
    }

    public void onActivityRestart() {
        for (IPlug plug : plugs) {
            plug.onActivityRestart();
        }
    }

    public void onActivityResume() {
        for (IPlug plug : plugs) {
            plug.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (IPlug plug : plugs) {
            plug.onActivityPause();
        }
    }

    public void onActivityDestory() {
        for (IPlug plug : plugs) {
            plug.onActivityDestory();
        }
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Read once from the application's meta-data.
     */
    public XAParams getMetaParams() {
        // Computed once and cached, including the empty result when the package lookup fails, so
        // later calls never retry the lookup.
        if (metaParams == null) {
            Bundle values = null;
            try {
                // Needs the context from attachBaseContext; before that call, context is null and
                // this line throws NullPointerException.
                values = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A null Bundle (failed lookup or no meta-data) becomes an empty one inside XAParams,
            // so contains answers false for every key.
            metaParams = new XAParams(values);
        }
        return metaParams;
    }

    /**
     * Runs on the activity's UI thread, or is posted to the main looper while there is no
     * activity.
     */
    public void runOnUiThread(Runnable runnable) {
        if (activity != null) {
            // Activity.runOnUiThread runs the task at once when already on the UI thread and posts
            // it otherwise. The Handler branch always posts, so there the task runs later even
            // when called from the main thread.
            activity.runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void addReportPlug(IReportPlug plug) {
        reportPlugs.add(plug);
    }

    public void customEvent(String name, JSONObject param) {
        for (IReportPlug plug : reportPlugs) {
            // Each report plug receives the same JSONObject instance, in the order the plugs were
            // added.
            plug.customEvent(name, param);
        }
    }

    public void taUserProperty(JSONObject property) {
        for (IReportPlug plug : reportPlugs) {
            plug.setUserProperty(property);
        }
    }

    public void setRemoteConfigPlug(IRemoteConfigPlug plug) {
        remoteConfigPlug = plug;
    }

    public String getRemoteConfig(String key) {
        // Returns null rather than an empty string when no plug is set, so callers must handle
        // null.
        return remoteConfigPlug != null ? remoteConfigPlug.getRemoteConfig(key) : null;
    }

    public JSONObject getAllRemoteConfig() {
        return remoteConfigPlug != null ? remoteConfigPlug.getAllRemoteConfig() : null;
    }

    /**
     * Without a remote config plug the callback is answered at once with null.
     */
    public void reqRemoteConfig(IRemoteConfigPlug.IReqRemoteConfig callback) {
        if (remoteConfigPlug != null) {
            remoteConfigPlug.reqRemoteConfig(callback);
        } else {
            callback.callback(null);
        }
    }

    /**
     * Returns null when no plug has that name.
     */
    public Object callPlug(String name, String cmd, Object... params) {
        for (IPlug plug : plugs) {
            // The first match in insertion order wins, and its own result is returned. That result
            // may also be null, so a null return does not prove the name was unknown; only the log
            // line does.
            if (plug.getName().equals(name)) {
                return plug.plugCall(cmd, params);
            }
        }
        Log.d(TAG, "callPlug: no plug " + name);
        return null;
    }

    /**
     * 0 when XA_CHANNEL_ID is absent.
     */
    public int getChannelId() {
        XAParams params = getMetaParams();
        // The value is parsed from its text, so an aapt-typed Integer 12 and the text "12" both
        // give 12. Text that is not a decimal int makes parseInt throw NumberFormatException.
        return params.contains("XA_CHANNEL_ID") ? Integer.parseInt(params.getString("XA_CHANNEL_ID")) : 0;
    }

    /**
     * Shown in a debug build only.
     */
    public void showToast(String msg) {
        if (BuildConfig.DEBUG) {
            // Uses the stored application context, so it works before any activity exists.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
