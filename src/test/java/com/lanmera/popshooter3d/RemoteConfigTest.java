/*
 * Checks the remote-config path end to end. Server values are set before launch, each request made
 * before the fetch ends waits and is answered, and a later request is answered at once. Fetched
 * values are readable by key and as JSON, and the fetched interstitial timings then govern
 * getIntersFlag.
 */
package com.lanmera.popshooter3d;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanmera.sdk.cocos.helper.HelperInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static final String CALLBACK = "XAAndroidReqRemoteConfigCallback()";

    @Test
    public void fetchedConfigAnswersTheGameAndSetsTheAdControl() throws Exception {
        // Server values must be set before the activity is built so that the fetch sees them.
        FirebaseRemoteConfig.putServerValue("time_intersshow_after_inters", "10");
        FirebaseRemoteConfig.putServerValue("time_intersshow_after_reward", "0");
        FirebaseRemoteConfig.putServerValue("num_intersshow_newuser", "0");
        ActivityController<Activity> controller = AppLaunch.build().create();

        // Asked before the fetch ends: queued, answered once when it ends.
        HelperInterface.reqRemoteConfig();
        HelperInterface.reqRemoteConfig();
        // Before the fetch ends, reads give null rather than defaults; defaults appear only once
        // the fetch has finished or failed.
        assertNull(HelperInterface.getRemoteConfig("isshow_video"));
        assertEquals(0, count(scripts(), CALLBACK));
        controller.start().resume().visible();
        // Two queued requests produce two callbacks: each request is answered, and none is merged.
        assertEquals(2, count(scripts(), CALLBACK));
        HelperInterface.reqRemoteConfig();
        // After the fetch, a new request is answered at once.
        assertEquals(3, count(scripts(), CALLBACK));

        assertEquals("10", HelperInterface.getRemoteConfig("time_intersshow_after_inters"));
        JSONObject all = new JSONObject(HelperInterface.getAllRemoteConfig());
        // isshow_video was never put on the server, so its "true" comes from the defaults kept
        // alongside the fetched values.
        assertEquals("true", all.getString("isshow_video"));
        assertEquals("0", all.getString("num_intersshow_newuser"));

        // The fetched counts and seconds now rule interstitials: no refusal for a new user, no
        // reward cooldown, 10 s after an interstitial.
        AppLaunch.idle(10);
        assertTrue(HelperInterface.getIntersFlag());
        HelperInterface.showInters();
        // idle(0) lets anything showInters posted to the main looper run before the flag is read.
        AppLaunch.idle(0);
        assertFalse(HelperInterface.getIntersFlag());
        AppLaunch.idle(9);
        assertFalse(HelperInterface.getIntersFlag());
        // Nine seconds after the interstitial the flag is still false; at the tenth second it
        // turns true, matching the fetched value 10.
        AppLaunch.idle(1);
        assertTrue(HelperInterface.getIntersFlag());
    }
}
