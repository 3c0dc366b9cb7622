/*
 * Checks how a game event reaches the report plugs and which events are dropped. It also checks
 * that callPlug can send an event straight to a plug by name, and that stopping the activity
 * reports the last event once.
 */
package com.lanmera.popshooter3d;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.logs;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanmera.sdk.cocos.helper.HelperInterface;
import com.lanmera.sdk.sdk.XASdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    @Test
    public void customEventsReachEveryReportPlug() throws Exception {
        ActivityController<Activity> controller = AppLaunch.launch();

        HelperInterface.reportEvent("level_up", "{\"level\":3,\"mode\":\"hard\",\"boss\":true}");
        // A count of exactly 1 means one line carried all four fields, in any key order.
        assertEquals(1, count(logs("Stub-ThinkingData"), "track level_up", "\"level\":3", "\"mode\":\"hard\"", "\"boss\":true"));
        // Firebase takes strings and numbers only.
        assertEquals("logEvent level_up Bundle[{mode=hard, level=3}]", logs("Stub-Firebase").get(logs("Stub-Firebase").size() - 1));

        // An empty name or params that are not JSON drop the event.
        int before = logs("Stub-ThinkingData").size();
        HelperInterface.reportEvent("", "{}");
        // Malformed JSON is dropped rather than sent as null, which differs from setUserProperty
        // in UserPropertyTest.
        HelperInterface.reportEvent("broken", "{level");
        assertEquals(before, logs("Stub-ThinkingData").size());

        // Bypasses HelperInterface and the report list and goes straight to the plug named
        // thinking_data. The event still becomes the last one for the hide report.
        XASdk.Inst().callPlug("thinking_data", "track", "shop_open", new JSONObject("{\"from\":\"menu\"}"));
        assertEquals(1, count(logs("Stub-ThinkingData"), "track shop_open", "\"from\":\"menu\""));

        // Stopping the activity reports the last event under h_event, once.
        controller.pause().stop();
        assertEquals(1, count(logs("Stub-ThinkingData"), "track xa_eventHide", "\"h_event\":{\"shop_open\":{\"from\":\"menu\"}}"));
        // On the second stop xa_eventHide is sent again but without h_event, because the last
        // event was already reported. Hence 1 line with h_event and 2 in all.
        controller.restart().resume().pause().stop();
        assertEquals(1, count(logs("Stub-ThinkingData"), "track xa_eventHide", "h_event"));
        assertEquals(2, count(logs("Stub-ThinkingData"), "track xa_eventHide"));
    }
}
