/*
 * Drives the MAX controller's interstitial AdInst directly: its load state after launch, the retry
 * of failed loads as the clock moves, and a show asked for before its load ends. The test sets
 * idList and loadState by hand to force each case, and counts "loadAd" lines in the Stub-MAX log,
 * one for each load request.
 */
package com.lanmera.sdk.sdk.ad;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanmera.popshooter3d.AppLaunch;

import ads.max.MaxAdController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInstTest {
    @Test
    public void adInstLoadsRetriesAndShowsWhenLoaded() throws Exception {
        AppLaunch.launch();
        AppLaunch.idle(0);
        AdInst inters = MaxAdController.instance.intersAd;
        assertEquals(AdInst.LoadState.LOADED, inters.loadState);
        // One request for the configured unit id shows that the launch loaded it exactly once.
        assertEquals(1, count(logs("Stub-MAX"), "loadAd inters_unit_id"));

        // Failed loads are retried on each tick up to twice per id, then only after a flag check.
        inters.idList = new String[]{""};
        // With only an empty id, every load fails, so putting the state back to UNLOAD starts the
        // retry path.
        inters.loadState = AdInst.LoadState.UNLOAD;
        AppLaunch.idle(30);
        // The log line is "loadAd " plus the id, so counting the exact string "loadAd " counts
        // only the loads of the empty id.
        assertEquals(2, Collections.frequency(logs("Stub-MAX"), "loadAd "));
        assertEquals(AdInst.LoadState.UNLOAD, inters.loadState);
        assertFalse(inters.getFlag());
        AppLaunch.idle(5);
        // Five more seconds bring one more attempt, 3 in all.
        assertEquals(3, Collections.frequency(logs("Stub-MAX"), "loadAd "));

        // A show asked for while loading waits for the load, then plays once.
        List<String> calls = new ArrayList<>();
        inters.idList = new String[]{"inters_b"};
        inters.load();
        // The state is LOADING at once because the load's answer is posted, not delivered during
        // load().
        assertEquals(AdInst.LoadState.LOADING, inters.loadState);
        XASdkAD.ShowResult result = new XASdkAD.ShowResult() {
            public void onResult(XASdkADEvent event) { calls.add("result"); }
            public void onShow(XASdkADEvent event) { calls.add("show " + event.revenueCurrency); }
            public void onError() { calls.add("error"); }
            public void onClick(XASdkADEvent event) { calls.add("click"); }
            public void onHide() { calls.add("hide"); }
        };
        inters.show(result);
        // Both shows come before the posted load answer: one is held, and the other answers
        // onError at once.
        inters.show(result);
        assertEquals(List.of("error"), calls);
        AppLaunch.idle(0);
        // Once the load lands, the held show plays: onShow with a USD revenue currency, then
        // onHide, and no onResult for an interstitial.
        assertEquals(List.of("error", "show USD", "hide"), calls);
        // After the hide, the instance is UNLOAD again, and its reload asks for inters_b.
        assertEquals(AdInst.LoadState.UNLOAD, inters.loadState);
        assertTrue(count(logs("Stub-MAX"), "loadAd inters_b") >= 1);
    }
}
