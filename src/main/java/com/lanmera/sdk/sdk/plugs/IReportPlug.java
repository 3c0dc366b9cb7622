/*
 * XASdk passes each JSONObject straight through, and the plug decides what to keep.
 */
package com.lanmera.sdk.sdk.plugs;

import org.json.JSONObject;

/**
 * Receives the custom events and user properties that XASdk reports.
 */
public interface IReportPlug {
    void customEvent(String name, JSONObject param);
    void setUserProperty(JSONObject property);
}
