/*
 * Wraps a meta-data Bundle, never null, and offers typed reads of it.
 */
package com.lanmera.sdk.sdk;

import android.os.Bundle;

/**
 * The application's manifest meta-data. aapt types the values, so "true" arrives as a Boolean and
 * digits as a number.
 */
public class XAParams {
    private final Bundle values;

    public XAParams(Bundle values) {
        this.values = values != null ? values : new Bundle();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * A missing key gives the text "null", because String.valueOf prints a null Object that way,
     * so check contains first.
     */
    public String getString(String key) {
        return String.valueOf(values.get(key));
    }

    /**
     * Accepts a Boolean, or any value whose text is exactly "true". Missing keys and any other
     * text give false.
     */
    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : "true".equals(String.valueOf(value));
    }
}
