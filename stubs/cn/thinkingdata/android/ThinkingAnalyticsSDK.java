/*
 * Small replacement for ThinkingData's analytics SDK: it logs each call with its properties (track
 * with the super properties merged in) and sends nothing to the server.
 */
package cn.thinkingdata.android;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "Stub-ThinkingData";
    private final JSONObject superProperties = new JSONObject();

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
    }

    /**
     * Each call here builds a new instance with empty super properties, whereas ThinkingData's SDK
     * returns the instance it keeps for the config's app id.
     */
    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        Log.d(TAG, "sharedInstance " + config.appId + " " + config.serverUrl);
        return new ThinkingAnalyticsSDK();
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        if (from == null) return;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        try {
            merge(merged, superProperties);
            merge(merged, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "track " + eventName + " " + merged);
    }

    public void user_set(JSONObject properties) {
        Log.d(TAG, "user_set " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        Log.d(TAG, "user_setOnce " + properties);
    }

    public void setSuperProperties(JSONObject properties) {
        try {
            merge(superProperties, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        Log.d(TAG, "enableAutoTrack " + types);
    }
}
