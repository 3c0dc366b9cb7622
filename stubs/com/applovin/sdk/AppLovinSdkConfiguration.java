/*
 * Stand-in for AppLovin's SDK configuration, which the initialization callback hands over.
 */
package com.applovin.sdk;

/**
 * This stub is empty, while MAX's configuration reports values such as the country code.
 */
public class AppLovinSdkConfiguration {
}
