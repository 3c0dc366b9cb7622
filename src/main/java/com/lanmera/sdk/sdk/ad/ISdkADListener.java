/*
 * The result is typed Object, so receivers cast it according to the code.
 */
package com.lanmera.sdk.sdk.ad;

/**
 * Receives each code that XASdkAD.dispatchEvent sends, with its XASdkADEvent.
 */
public interface ISdkADListener {
    void onResult(int code, Object result);
}
