/*
 * Stand-in for AppLovin MAX's revenue listener; the stand-in earns nothing and never calls it.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
