/*
 * Stand-in for the Cocos engine's JavaScript bridge (the engine is not here): it logs each script
 * it would evaluate.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Stub-Cocos", script);
    }
}
