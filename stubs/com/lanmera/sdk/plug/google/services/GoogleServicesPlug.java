/*
 * Stand-in for the Google Play services plug (in-app review and Play Billing), which needs Google
 * Play. As billing it answers unpaid and lists no products; only a test's own call to setPaid or
 * setProducts changes that. showReviewAlert only logs that a review was asked for.
 */
package com.lanmera.sdk.plug.google.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.pay.PayParams;
import com.lanmera.sdk.sdk.pay.PayResult;
import com.lanmera.sdk.sdk.pay.ProductInfo;
import com.lanmera.sdk.sdk.pay.XASdkPay;
import com.lanmera.sdk.sdk.plugs.IPayPlug;
import com.lanmera.sdk.sdk.plugs.IPlug;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleServicesPlug implements IPlug {
    private static final String TAG = "Stub-GooglePlay";
    private static boolean paid = false;
    private static List<ProductInfo> products = null;
    private final Map<String, PayResult> subs = new HashMap<>();

    /**
     * For tests only: makes billing answer paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * For tests only: the products that billing lists.
     */
    public static void setProducts(List<ProductInfo> list) {
        products = list;
    }

    private final IPayPlug payPlug = new IPayPlug() {
        @Override
        public void pay(PayParams params, XASdkPay.PayCallback callback) {
            Log.d(TAG, "pay " + params.productId + " paid:" + paid);
            PayResult result = new PayResult();
            result.productId = params.productId;
            if (paid) {
                result.expireValid = true;
                subs.put(params.productId, result);
            }
            callback.onResult(paid, result);
        }

        @Override
        public void reqSubStatus(XASdkPay.PayCallback callback) {
            callback.onResult(paid, null);
        }

        @Override
        public Map<String, PayResult> getAllSubStatus() {
            return subs;
        }

        @Override
        public void reqProductInfo(XASdkPay.PayCallback callback) {
            callback.onResult(products != null, null);
        }

        @Override
        public List<ProductInfo> getProductInfo() {
            return products;
        }
    };

    @Override
    public void attachBaseContext(Context baseContext) {
        XASdkPay.Inst().addPlug(payPlug);
    }

    @Override
    public Object plugCall(String cmd, Object... params) {
        if ("showReviewAlert".equals(cmd)) {
            Log.d(TAG, "review asked for on " + XASdk.Inst().getActivity());
        }
        return null;
    }

    @Override
    public String getName() {
        return "google_services";
    }

    @Override
    public void onAppCreate(Application application) {
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityRestart() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityDestory() {
    }
}
