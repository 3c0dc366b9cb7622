/*
 * Pairs each request with a getter: pay, reqSubStatus and reqProductInfo answer through a
 * PayCallback, while getAllSubStatus and getProductInfo return synchronously.
 */
package com.lanmera.sdk.sdk.plugs;

import com.lanmera.sdk.sdk.pay.PayParams;
import com.lanmera.sdk.sdk.pay.PayResult;
import com.lanmera.sdk.sdk.pay.ProductInfo;
import com.lanmera.sdk.sdk.pay.XASdkPay;

import java.util.List;
import java.util.Map;

/**
 * A store as XASdkPay drives it.
 */
public interface IPayPlug {
    void pay(PayParams params, XASdkPay.PayCallback callback);
    void reqSubStatus(XASdkPay.PayCallback callback);
    Map<String, PayResult> getAllSubStatus();
    void reqProductInfo(XASdkPay.PayCallback callback);
    List<ProductInfo> getProductInfo();
}
