/*
 * Connects Firebase to the SDK when the activity is created. It registers Firebase Analytics as a
 * report channel and Firebase Remote Config as the SDK's remote-config source, then starts one
 * fetch. A completed fetch replaces allValues, answers the waiting requests, and on success pushes
 * ad timings and switches into XASdkADControl and reports them as the "rc_ad" user property.
 * allValues and remoteFetched are written when the fetch completes and read by the registered
 * config plug. xa_init events mark the start, success and end of setup.
 */
package com.lanmera.sdk.plug.firebase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.ad.XASdkAD;
import com.lanmera.sdk.sdk.ad.XASdkADControl;
import com.lanmera.sdk.sdk.plugs.IPlug;
import com.lanmera.sdk.sdk.plugs.IRemoteConfigPlug;
import com.lanmera.sdk.sdk.plugs.IReportPlug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebasePlug implements IPlug {
    private static final String TAG = "XASdk-Firebase";
    private FirebaseAnalytics analytics;
    /**
     * Replaced as a whole by remoteConfig.getAll() on each completion, never merged, and empty
     * before that.
     */
    private Map<String, FirebaseRemoteConfigValue> allValues = new HashMap<>();
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Set when the first fetch completes and never reset.
     */
    private boolean remoteFetched = false;
    // Callbacks waiting for the first remote config fetch to finish
    private List<IRemoteConfigPlug.IReqRemoteConfig> reqRemoteConfigs = new ArrayList<>();

    /**
     * Converts every value with asString, so numbers and booleans become text, e.g. the default 60
     * becomes "60" and true becomes "true".
     */
    private JSONObject allValue2json() {
        JSONObject json = new JSONObject();
        try {
            for (String key : this.allValues.keySet()) {
                json.put(key, this.allValues.get(key).asString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        // Sent before this plug's own report channel is added below.
        initEvent("start");
        this.analytics = FirebaseAnalytics.getInstance(activity);
        // setUserProperty does nothing here. customEvent copies only String, Integer, Long and
        // Double values into the Bundle and drops any other type without notice, e.g.
        // {"lv":3,"win":true} is logged with lv only.
        XASdk.Inst().addReportPlug(new IReportPlug() {
            @Override
            public void setUserProperty(JSONObject property) {
            }

            @Override
            public void customEvent(String name, JSONObject param) {
                Bundle bundle = new Bundle();
                Iterator<String> iterator = param.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        Object value = param.get(key);
                        if (value instanceof String) {
                            bundle.putString(key, param.getString(key));
                        } else if (value instanceof Integer) {
                            bundle.putInt(key, param.getInt(key));
                        } else if (value instanceof Long) {
                            bundle.putLong(key, param.getLong(key));
                        } else if (value instanceof Double) {
                            bundle.putDouble(key, param.getDouble(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                analytics.logEvent(name, bundle);
            }
        });
        XASdk.Inst().setRemoteConfigPlug(new IRemoteConfigPlug() {
            @Override
            public void reqRemoteConfig(IRemoteConfigPlug.IReqRemoteConfig callback) {
                // Before the first fetch completes, callers are queued and answered once by
                // onRemoteFetch. After it, they are answered at once with the current values.
                if (remoteFetched) {
                    callback.callback(allValue2json());
                } else {
                    reqRemoteConfigs.add(callback);
                }
            }

            @Override
            public String getRemoteConfig(String key) {
                // Reads the map captured at fetch time. Until a fetch completes the map is empty,
                // so every key returns null, even keys that have defaults.
                FirebaseRemoteConfigValue value = allValues.get(key);
                if (value != null) {
                    return value.asString();
                }
                return null;
            }

            @Override
            public JSONObject getAllRemoteConfig() {
                return allValue2json();
            }
        });
        // With a minimum fetch interval of 3600 s, Remote Config may serve cached values instead
        // of contacting the server for fetches made within that window.
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
        this.remoteConfig.setConfigSettingsAsync(configSettings);
        initEvent("success");
        // Fallbacks for keys with no fetched value. The two times are in seconds, and the success
        // branch multiplies them by 1000 for the control.
        Map<String, Object> defaultConfig = new HashMap<>();
        defaultConfig.put("time_intersshow_after_reward", 60L);
        defaultConfig.put("time_intersshow_after_inters", 30L);
        defaultConfig.put("isshow_banner", true);
        defaultConfig.put("isshow_inters", true);
        defaultConfig.put("isshow_video", true);
        defaultConfig.put("isshow_appopen", true);
        defaultConfig.put("isreport_ad_event", true);
        // Stored as an Integer while the times are Long, but it is read back with getLong either
        // way.
        defaultConfig.put("num_intersshow_newuser", 1);
        this.remoteConfig.setDefaultsAsync(defaultConfig);
        // Not bound to the activity, so a fetch that finishes after the activity stops still
        // applies its values and answers the queued callers.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Only success applies the config. A failure answers the queued callbacks with the
                // defaults.
                if (task.isSuccessful()) {
                    Log.d(TAG, "Config params updated: " + task.getResult().booleanValue());
                    XASdkADControl control = XASdkAD.Inst().getControl();
                    // e.g. the default of 60 s becomes 60000 ms.
                    control.setTimeIntersShowAfterReward(remoteConfig.getLong("time_intersshow_after_reward") * 1000);
                    control.setTimeIntersShowAfterInters(remoteConfig.getLong("time_intersshow_after_inters") * 1000);
                    control.setBannerEnable(remoteConfig.getBoolean("isshow_banner"));
                    control.setIntersEnable(remoteConfig.getBoolean("isshow_inters"));
                    control.setVideoEnable(remoteConfig.getBoolean("isshow_video"));
                    control.setSplashEnable(remoteConfig.getBoolean("isshow_appopen"));
                    control.setReportEventEnable(remoteConfig.getBoolean("isreport_ad_event"));
                    control.setNumintersshowNewuser(remoteConfig.getLong("num_intersshow_newuser"));
                    Log.d(TAG, "config:time_intersshow_after_reward:" + remoteConfig.getLong("time_intersshow_after_reward"));
                    Log.d(TAG, "config:time_intersshow_after_inters:" + remoteConfig.getLong("time_intersshow_after_inters"));
                    Log.d(TAG, "config:isshow_banner:" + remoteConfig.getBoolean("isshow_banner"));
                    Log.d(TAG, "config:isshow_inters:" + remoteConfig.getBoolean("isshow_inters"));
                    Log.d(TAG, "config:isshow_video:" + remoteConfig.getBoolean("isshow_video"));
                    Log.d(TAG, "config:isshow_appopen:" + remoteConfig.getBoolean("isshow_appopen"));
                    Log.d(TAG, "config:isreport_ad_event:" + remoteConfig.getBoolean("isreport_ad_event"));
                    Log.d(TAG, "config:num_intersshow_newuser:" + remoteConfig.getLong("num_intersshow_newuser"));
                    // Assigned before onRemoteFetch, so the queued callbacks receive this
                    // snapshot.
                    allValues = remoteConfig.getAll();
                    onRemoteFetch();
                    // The default map supplies the key set, and setFirebasePropertys overwrites
                    // each key with its active value; this runs only on success.
                    setFirebasePropertys(defaultConfig);
                } else {
                    allValues = remoteConfig.getAll();
                    onRemoteFetch();
                }
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "Config params onFailure: " + e.getMessage());
            }
        });
        // Sent right after the fetch starts, before it finishes.
        initEvent("end");
    }

    /**
     * Queued callbacks run in the order they were added and all share one JSONObject; the list is
     * not cleared afterwards.
     */
    private void onRemoteFetch() {
        // This guard drains the queue at most once, even if a later fetch completes.
        if (!this.remoteFetched) {
            this.remoteFetched = true;
            if (this.reqRemoteConfigs.size() > 0) {
                JSONObject json = allValue2json();
                for (IRemoteConfigPlug.IReqRemoteConfig callback : this.reqRemoteConfigs) {
                    callback.callback(json);
                }
            }
        }
    }

    /**
     * Reports xa_init with {"sdk_name":"firebase","init_type":status} through XASdk's customEvent.
     */
    private void initEvent(String status) {
        JSONObject params = new JSONObject();
        try {
            params.put("sdk_name", "firebase");
            params.put("init_type", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XASdk.Inst().customEvent("xa_init", params);
    }

    /**
     * Starts from the given map and overwrites eight keys with the current config values. It then
     * wraps the result as {"rc_ad": {...}} for taUserProperty. Since defaultConfig has exactly
     * these eight keys, every reported value is the active one.
     */
    private void setFirebasePropertys(Map<String, ?> map) {
        JSONObject json = new JSONObject(map);
        JSONObject property = new JSONObject();
        try {
            json.put("time_intersshow_after_reward", this.remoteConfig.getLong("time_intersshow_after_reward"));
            json.put("time_intersshow_after_inters", this.remoteConfig.getLong("time_intersshow_after_inters"));
            json.put("num_intersshow_newuser", this.remoteConfig.getLong("num_intersshow_newuser"));
            json.put("isshow_banner", this.remoteConfig.getBoolean("isshow_banner"));
            json.put("isshow_inters", this.remoteConfig.getBoolean("isshow_inters"));
            json.put("isshow_video", this.remoteConfig.getBoolean("isshow_video"));
            json.put("isshow_appopen", this.remoteConfig.getBoolean("isshow_appopen"));
            json.put("isreport_ad_event", this.remoteConfig.getBoolean("isreport_ad_event"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            property.put("rc_ad", json);
            XASdk.Inst().taUserProperty(property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onAppCreate(Application application) {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityRestart() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityDestory() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public Object plugCall(String method, Object... args) {
        // Supports no plug calls and returns null for any method name.
        return null;
    }

    @Override
    public String getName() {
        return "firebase";
    }
}
