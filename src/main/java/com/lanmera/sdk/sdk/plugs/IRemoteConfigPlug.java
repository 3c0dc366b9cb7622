package com.lanmera.sdk.sdk.plugs;

import org.json.JSONObject;

/**
 * Serves the remote config through XASdk.
 */
public interface IRemoteConfigPlug {
    interface IReqRemoveConfig {
        void callback(JSONObject configs);
    }

    void reqRemotveConfig(IReqRemoveConfig callback);
    String getRemoteConfig(String key);
    JSONObject getAllRemoteConfig();
}
