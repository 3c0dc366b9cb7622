/*
 * Checks what a launch does on its own: MAX initialises, MAX, firebase and ta each log xa_init
 * start, success and end once to ThinkingData, and each of six ad units loads once with no reload
 * later.
 */
package com.lanmera.popshooter3d;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startInitialisesEveryPlugAndLoadsEachAdOnTheTick() throws Exception {
        AppLaunch.launch();
        // Runs the work already due on the main looper without moving the clock.
        AppLaunch.idle(0);

        assertTrue(logs("Stub-MAX").contains("initializeSdk"));
        // Every plug's xa_init reaches ThinkingData, those sent before it started included.
        List<String> ta = logs("Stub-ThinkingData");
        for (String sdk : new String[]{"MAX", "firebase", "ta"}) {
            for (String type : new String[]{"start", "success", "end"}) {
                // count requires both fields on one line, so a start logged for one sdk cannot
                // satisfy another sdk's check.
                assertEquals(sdk + " " + type, 1, count(ta, "track xa_init", "\"sdk_name\":\"" + sdk + "\"", "\"init_type\":\"" + type + "\""));
            }
        }
        for (String id : new String[]{"banner_unit_id", "inters_unit_id", "video_unit_id", "native_big_unit_id", "native_inters_unit_id", "native_banner_unit_id"}) {
            assertEquals(id, 1, count(logs("Stub-MAX"), "loadAd " + id));
        }
        // A loaded ad is not loaded again on the next ticks.
        AppLaunch.idle(12);
        assertEquals(1, count(logs("Stub-MAX"), "loadAd banner_unit_id"));
        assertEquals(6, count(logs("Stub-ThinkingData"), "\"ad_action\":\"loadSuccess\""));
    }
}
