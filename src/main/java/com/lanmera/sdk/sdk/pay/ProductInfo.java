/*
 * Every field is text, price included, so price carries the store's formatted value, such as
 * $0.99.
 */
package com.lanmera.sdk.sdk.pay;

/**
 * A product as the store lists it.
 */
public class ProductInfo {
    public String id;
    public String name;
    public String desc;
    public String type;
    public String price;
    public String priceCurrencyCode;
}
