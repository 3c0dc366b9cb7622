/*
 * Has a single method, so a method reference such as evalString fits it.
 */
package com.lanmera.sdk.cocos.helper;

/**
 * Hands each script that HelperInterface builds to the Cocos engine.
 */
public interface HelperListener {
    void callToCocos(String js);
}
