/*
 * Connects a Cocos game's script calls to the native SDK for ads, payments, remote config,
 * analytics and a few device queries. The static methods are called from the script side. Ad and
 * payment requests run on the UI thread through XASdk.Inst().runOnUiThread. Results go back as
 * JavaScript strings passed to the listener's callToCocos, and each string first checks that its
 * window.XAAndroid... function exists before calling it. Every callback uses the one listener
 * stored by init, so init must run before any result can arrive.
 */
package com.lanmera.sdk.cocos.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.ad.XASdkAD;
import com.lanmera.sdk.sdk.ad.XASdkADEvent;
import com.lanmera.sdk.sdk.pay.PayParams;
import com.lanmera.sdk.sdk.pay.PayResult;
import com.lanmera.sdk.sdk.pay.ProductInfo;
import com.lanmera.sdk.sdk.pay.XASdkPay;
import com.lanmera.sdk.sdk.plugs.IRemoteConfigPlug;
import com.lanmera.sdk.sdk.utils.GUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperInterface {
    /**
     * Returned by getVersion, and separate from the app's own build version.
     */
    private static final String XASdkVersion = "1.0.0";
    private static final String TAG = "XASDK-helper";
    /**
     * Null until init runs, and each later init replaces it; every ad, payment and remote-config
     * callback below calls it without a null check.
     */
    private static HelperListener listener;
    public static void init(HelperListener listener){
        HelperInterface.listener = listener;
    }


    /**
     * pos is passed unchanged to the ad module; the no-argument overload always uses 1.
     */
    public static void showBanner(final int pos) {
        XASdk.Inst().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XASdkAD.Inst().showBanner(pos);
            }
        });
    }

    public static void showBanner() {
        XASdk.Inst().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XASdkAD.Inst().showBanner(1);
            }
        });
    }

    public static void hideBanner() {
        XASdk.Inst().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XASdkAD.Inst().hideBanner();
            }
        });
    }

    /**
     * params holds {"scene": sceneName} only when a name is given, otherwise it is an empty
     * object. Both onHide and onError call the same script function with no arguments, so the game
     * resumes the same way whether the ad closed or failed, and a click is only logged.
     */
    public static void showIntersSceneName(final String sceneName){
        XASdk.Inst().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                if(sceneName != null){
                    try {
                        params.put("scene", sceneName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                XASdkAD.Inst().showIntersEventParams(new XASdkAD.ShowResult() {
                    @Override
                    public void onShow(XASdkADEvent event) {

                    }

                    @Override
                    public void onHide() {
                        listener.callToCocos("if(window.XAAndroidIntersCallback){ window.XAAndroidIntersCallback() }");
                    }

                    @Override
                    public void onError() {
                        listener.callToCocos("if(window.XAAndroidIntersCallback){ window.XAAndroidIntersCallback() }");
                    }

                    @Override
                    public void onClick(XASdkADEvent event) {
                        Log.d(TAG, "showInters onClick");
                    }

                    @Override
                    public void onResult(XASdkADEvent event) {

                    }
                }, params);
            }
        });
    }
    public static void showInters() {
        showIntersSceneName(null);
    }

    /**
     * Runs on the calling thread, not the UI thread, and returns the ad module's current flag
     * directly.
     */
    public static boolean getIntersFlag() {
        return XASdkAD.Inst().getIntersFlag();
    }

    public static boolean getVideoFlag() {
        return XASdkAD.Inst().getVideoFlag();
    }

    /**
     * Only onResult reaches the script; show, hide, error and click are ignored, so the game hears
     * nothing until a result event arrives.
     */
    public static void showVideoSceneName(final String sceneName) {
        XASdk.Inst().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                if(sceneName != null){
                    try {
                        params.put("scene", sceneName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                XASdkAD.Inst().showVideoEventParams(new XASdkAD.ShowResult() {
                    @Override
                    public void onShow(XASdkADEvent event) {

                    }

                    @Override
                    public void onHide() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onClick(XASdkADEvent event) {

                    }

                    @Override
                    public void onResult(XASdkADEvent event) {
                        // A null event counts as not rewarded; the boolean is appended as literal
                        // text, e.g. XAAndroidRewardVideoCallback(true).
                        boolean rewarded = event != null && event.isReward;
                        listener.callToCocos("if(window.XAAndroidRewardVideoCallback){ window.XAAndroidRewardVideoCallback(" + rewarded + ")}");

                    }
                }, params);
            }
        });

    }

    public static void showVideo() {
        showVideoSceneName(null);
    }

    /**
     * A null or empty name is ignored. paramsString must be JSON object text such as {"level":3};
     * if it does not parse, the error is printed and the event is dropped.
     */
    public static void reportEvent(String name, String paramsString) {
        if(TextUtils.isEmpty(name)) return;

        JSONObject param = null;
        try {
            param = new JSONObject(paramsString);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }


        Log.d("XASdk", "reportEvent" + name + ":"+param.toString());

        XASdk.Inst().customEvent(name, param);
    }
    /**
     * "short" gives a 50 ms pulse, and any other value gives 500 ms; _type is compared with
     * equals, so it must be non-null.
     */
    public static void phoneVibrate(String _type){
        Vibrator vibrator = (Vibrator)XASdk.Inst().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if(_type.equals("short")){
            vibrator.vibrate(50);
        }else {
            vibrator.vibrate(500);
        }
    }

    /**
     * Returns only the language code of the primary locale, e.g. "en" for an English-US setup,
     * without the region.
     */
    public static String getLanguage() {
        Configuration configuration = XASdk.Inst().getContext().getResources().getConfiguration();
        return configuration.locale.getLanguage();
    }

    public static String getRemoteConfig(String key){
        return XASdk.Inst().getRemoteConfig(key);
    }

    /**
     * Returns null when the SDK has no config object, otherwise the JSON text of all values.
     */
    public static String getAllRemoteConfig(){
        JSONObject param = XASdk.Inst().getAllRemoteConfig();
        return param != null ? param.toString() : null;
    }

    /**
     * The script callback carries no data, and the configs argument is not forwarded; the script
     * must read values afterwards through getRemoteConfig or getAllRemoteConfig.
     */
    public static void reqRemoteConfig(){
        XASdk.Inst().reqRemoteConfig(new IRemoteConfigPlug.IReqRemoteConfig() {
            @Override
            public void callback(JSONObject configs) {
                listener.callToCocos("if(window.XAAndroidReqRemoteConfigCallback){ window.XAAndroidReqRemoteConfigCallback()}");
            }
        });
    }

    public static void showReviewAlert(){
        // Dispatches by plug name and method string and returns nothing to the caller.
        XASdk.Inst().callPlug("google_services", "showReviewAlert");
    }

    public static boolean isNetworkConnected(){
        return GUtils.getIsNetworkAvailable();
    }

    public static void setUserProperty(String param){
        JSONObject params = null;
        try {
            params = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XASdk.Inst().taUserProperty(params);
    }

    /**
     * Expects JSON with required productId and productName and an optional long price that
     * defaults to 0, e.g. {"productId":"coins","productName":"Coins"} gives price 0. Any parse
     * failure reports failure right away, on the calling thread, with an empty productId, and the
     * payment module is never reached.
     */
    public static void pay(String params){
        final PayParams params_ = new PayParams();
        try {
            JSONObject jo = new JSONObject(params);
            params_.productId = jo.getString("productId");
            params_.productName = jo.getString("productName");
            params_.price = jo.has("price") ? jo.getLong("price") : 0;
        }catch (Exception e){
            e.printStackTrace();
            PayResult result = new PayResult();
            result.productId = "";
            payResult(false, result);
            return;
        }

        // The purchase starts only after the parameters parse, and its result is forwarded through
        // payResult.
        XASdk.Inst().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XASdkPay.Inst().pay(params_, new XASdkPay.PayCallback() {
                    @Override
                    public void onResult(boolean isSuccess, PayResult result) {
                        payResult(isSuccess, result);
                    }
                });
            }
        });
    }
    /**
     * Builds a call with the product id in double quotes and the success flag after it, e.g.
     * XAAndroidPayCallback("coins", true).
     */
    private static void payResult(boolean isSuccess, PayResult result) {
        String js = "if(window.XAAndroidPayCallback){ window.XAAndroidPayCallback(\"" + result.productId + "\", " + isSuccess + ")}";
        listener.callToCocos(js);
    }

    public static void completePay(String params){
    }

    /**
     * Only the success flag is passed to the script; the subscription details are read afterwards
     * through getAllPaySubInfo.
     */
    public static void reqPaySubInfo() {
        Log.d(TAG, "reqPaySubInfo");
        XASdk.Inst().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XASdkPay.Inst().reqSubStatus(new XASdkPay.PayCallback() {
                    @Override
                    public void onResult(boolean isSuccess, PayResult result) {
                        String js = "if(window.XAAndroidReqSubCallback){ window.XAAndroidReqSubCallback(" + isSuccess + ")}";
                        Log.d(TAG, "reqPaySubInfo onResult:" + isSuccess);
                        listener.callToCocos(js);
                    }
                });

            }
        });
    }

    /**
     * Builds an object keyed by product id, e.g.
     * {"vip":{"expireVaild":true,"expireTime":...,"productId":"vip"}}. If a put fails, that
     * product is left out. An empty status map gives "{}".
     */
    public static String getAllPaySubInfo() {
        Map<String, PayResult> statusList = XASdkPay.Inst().getAllSubStatus();

        JSONObject payload = new JSONObject();
        for(String productID:statusList.keySet()){
            PayResult result = statusList.get(productID);
            JSONObject res = new JSONObject();

            try {
                res.put("expireVaild", result.expireValid);
                res.put("expireTime", result.expireTime);
                res.put("productId", result.productId);

                payload.put(productID, res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return payload.toString();
    }

    /**
     * params is not used, and this call is not posted to the UI thread, unlike reqPaySubInfo; only
     * the success flag reaches the script, and details come from getProductInfo.
     */
    public static void reqProductInfo(String params) {
        XASdkPay.Inst().reqProductInfo(new XASdkPay.PayCallback() {
            @Override
            public void onResult(boolean isSuccess, PayResult result) {
                String js = "if(window.XAAndroidReqProductInfoCallback){ window.XAAndroidReqProductInfoCallback(" + isSuccess + ")}";
                Log.d(TAG, "reqProductInfo onResult:" + isSuccess);

                listener.callToCocos(js);
            }
        });
    }

    /**
     * Returns null when no product list is loaded. Otherwise it returns a JSON array of objects
     * with id, name, desc, type, price and priceCurrencyCode. If a put throws, the loop stops and
     * the products collected so far are returned.
     */
    public static String getProductInfo() {
        List<ProductInfo> productInfos = XASdkPay.Inst().getProductInfo();
        if(productInfos == null) {
            Log.d(TAG, "getProductInfo:null");
            return null;
        }
        JSONArray products = new JSONArray();
        try {
            for(ProductInfo info :productInfos){
                JSONObject infoObj = new JSONObject();
                infoObj.put("id", info.id);
                infoObj.put("name", info.name);
                infoObj.put("desc", info.desc);
                infoObj.put("type",info.type);
                infoObj.put("price", info.price);
                infoObj.put("priceCurrencyCode",info.priceCurrencyCode);
                products.put(infoObj);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }

        return products.toString();
    }

    public static String getNetworkType() {
        return GUtils.getNetWorkTypeName(XASdk.Inst().getContext());
    }

    public static String getVersion(){
        return XASdkVersion;
    }
}
