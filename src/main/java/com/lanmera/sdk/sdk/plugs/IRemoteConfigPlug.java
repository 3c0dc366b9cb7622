/*
 * Separates an asynchronous fetch, answered through IReqRemoteConfig, from synchronous reads of
 * the values currently held.
 */
package com.lanmera.sdk.sdk.plugs;

import org.json.JSONObject;

/**
 * Serves the remote config through XASdk.
 */
public interface IRemoteConfigPlug {
    interface IReqRemoteConfig {
        void callback(JSONObject configs);
    }

    void reqRemoteConfig(IReqRemoteConfig callback);
    String getRemoteConfig(String key);
    JSONObject getAllRemoteConfig();
}
