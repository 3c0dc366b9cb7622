/*
 * A mutable holder; when there is no pay plug, XASdkPay fills only productId.
 */
package com.lanmera.sdk.sdk.pay;

/**
 * A purchase or subscription as the store reports it.
 */
public class PayResult {
    public String productId;
    public boolean expireValid;
    public long expireTime;
}
