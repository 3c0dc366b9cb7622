/*
 * Integer constants for ad kinds and for the event codes plugs pass to XASdkAD.dispatchEvent,
 * where XASdkADControl reacts only to CODE_AD_HIDE.
 */
package com.lanmera.sdk.sdk.ad;

public class XASdkADCode {

    // ad type
    public static final int AD_TYPE_BANNER      = 1;
    public static final int AD_TYPE_INTERS      = 2;
    public static final int AD_TYPE_VIDEO       = 3;
    public static final int AD_TYPE_SPLASH      = 4;

    /**
     * The native variants start at 101, which keeps them apart from the four basic types 1–4.
     */
    public static final int AD_TYPE_NATIVE_BANNER = 101;
    public static final int AD_TYPE_NATIVE_BIG = 102;
    public static final int AD_TYPE_NATIVE_INTER = 103;
    public static final int AD_TYPE_NATIVE_TEMPLATE_BIG = 104;
    public static final int AD_TYPE_NATIVE_TEMPLATE_INTER = 105;

    // AD event
    public static final int CODE_AD_SHOW = 1001;
    public static final int CODE_AD_HIDE = 1002;
    public static final int CODE_AD_CLICK = 1003;
    public static final int CODE_AD_RESULT = 1004;
    public static final int CODE_AD_LOAD_FAILED = 1005;
    public static final int CODE_AD_TRY_SHOW = 1006;
    public static final int CODE_AD_LOAD_SUCCESS = 1007;


}
