/*
 * Drives the pay calls of HelperInterface through GoogleServicesPlug and checks the scripts sent
 * back to the game. It runs first with the store answering unpaid with no products, then again
 * after setPaid and setProducts change those answers.
 */
package com.lanmera.popshooter3d;

import static com.lanmera.popshooter3d.AppLaunch.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanmera.sdk.cocos.helper.HelperInterface;
import com.lanmera.sdk.plug.google.services.GoogleServicesPlug;
import com.lanmera.sdk.sdk.pay.ProductInfo;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A complete request: id, name and a numeric price.
     */
    private static final String P1 = "{\"productId\":\"p1\",\"productName\":\"Coins\",\"price\":99}";

    private static String last() {
        // Returns the latest script, since each call appends one.
        return scripts().get(scripts().size() - 1);
    }

    @Test
    public void payAnswersUnpaidUntilTheStoreSaysPaid() throws Exception {
        AppLaunch.launch();

        HelperInterface.pay(P1);
        assertTrue(last().contains("XAAndroidPayCallback(\"p1\", false)"));
        // A request without productId or productName fails at once with an empty id.
        HelperInterface.pay("{}");
        assertTrue(last().contains("XAAndroidPayCallback(\"\", false)"));
        HelperInterface.reqPaySubInfo();
        assertTrue(last().contains("XAAndroidReqSubCallback(false)"));
        // An empty set of subscriptions serialises as an empty JSON object, not null.
        assertEquals("{}", HelperInterface.getAllPaySubInfo());
        HelperInterface.reqProductInfo("");
        assertTrue(last().contains("XAAndroidReqProductInfoCallback(false)"));
        // Unlike subscriptions, having no products gives null rather than an empty array.
        assertNull(HelperInterface.getProductInfo());

        GoogleServicesPlug.setPaid(true);
        HelperInterface.pay(P1);
        assertTrue(last().contains("XAAndroidPayCallback(\"p1\", true)"));
        JSONObject subs = new JSONObject(HelperInterface.getAllPaySubInfo());
        // The key is expireVaild as written, so this check fails if the key is spelled any other
        // way.
        assertTrue(subs.getJSONObject("p1").getBoolean("expireVaild"));
        assertEquals("p1", subs.getJSONObject("p1").getString("productId"));

        ProductInfo coins = new ProductInfo();
        coins.id = "p1";
        coins.price = "$0.99";
        // setProducts and setPaid are static, so they change what the already-registered plug
        // answers.
        GoogleServicesPlug.setProducts(Collections.singletonList(coins));
        HelperInterface.reqProductInfo("");
        assertTrue(last().contains("XAAndroidReqProductInfoCallback(true)"));
        // The JSON array's entries keep the ProductInfo field names, id and price.
        JSONObject product = new JSONArray(HelperInterface.getProductInfo()).getJSONObject(0);
        assertEquals("p1", product.getString("id"));
        assertEquals("$0.99", product.getString("price"));
    }
}
