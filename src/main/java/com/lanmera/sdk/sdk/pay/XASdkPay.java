/*
 * Holds one IPayPlug, which addPlug replaces rather than appends to. Each request passes straight
 * through with the caller's callback, so the timing and thread of the answer belong to the plug.
 * Without a plug every answer is synchronous: the callback fires before the request method
 * returns.
 */
package com.lanmera.sdk.sdk.pay;

import com.lanmera.sdk.sdk.plugs.IPayPlug;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton facade over the pay plug. The last plug added receives every call; with none, every
 * request answers false.
 */
public class XASdkPay {
    private static XASdkPay inst = new XASdkPay();
    private IPayPlug curPlug;

    public static XASdkPay Inst() {
        return inst;
    }

    public interface PayCallback {
        void onResult(boolean isSuccess, PayResult result);
    }

    public void addPlug(IPayPlug plug) {
        curPlug = plug;
    }

    public void pay(PayParams params, PayCallback callback) {
        if (null != curPlug) {
            curPlug.pay(params, callback);
            return;
        }
        // The fallback result still names the requested product so the caller can match the
        // answer. params must not be null here, or this line throws.
        PayResult result = new PayResult();
        result.productId = params.productId;
        callback.onResult(false, result);
    }

    public void reqSubStatus(PayCallback callback) {
        if (null != curPlug) {
            curPlug.reqSubStatus(callback);
        } else {
            // Unlike pay, this passes no PayResult at all, so the callback must accept null.
            callback.onResult(false, null);
        }
    }

    public Map<String, PayResult> getAllSubStatus() {
        // Without a plug this gives a fresh empty map, while getProductInfo gives null, so callers
        // must treat the two differently.
        return null != curPlug ? curPlug.getAllSubStatus() : new HashMap<>();
    }

    public void reqProductInfo(PayCallback callback) {
        if (null != curPlug) {
            curPlug.reqProductInfo(callback);
        } else {
            callback.onResult(false, null);
        }
    }

    public List<ProductInfo> getProductInfo() {
        return null != curPlug ? curPlug.getProductInfo() : null;
    }
}
