/*
 * A plain mutable holder; XASdkPay copies only productId into its fallback result.
 */
package com.lanmera.sdk.sdk.pay;

/**
 * What the game asks to buy.
 */
public class PayParams {
    public String productId;
    public String productName;
    public long price;
}
