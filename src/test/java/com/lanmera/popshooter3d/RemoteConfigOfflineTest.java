/*
 * Checks that when the remote-config fetch fails, a request made before the fetch ends is still
 * answered once, and reads fall back to the defaults.
 */
package com.lanmera.popshooter3d;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.scripts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanmera.sdk.cocos.helper.HelperInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigOfflineTest {
    @Test
    public void aFailedFetchAnswersWithTheDefaults() throws Exception {
        FirebaseRemoteConfig.setOffline(true);
        // Only create has run, so the request below comes before start, resume and visible.
        ActivityController<Activity> controller = AppLaunch.build().create();
        HelperInterface.reqRemoteConfig();
        controller.start().resume().visible();
        assertEquals(1, count(scripts(), "XAAndroidReqRemoteConfigCallback()"));
        // With nothing fetched, this key reads as its default of 30.
        assertEquals("30", HelperInterface.getRemoteConfig("time_intersshow_after_inters"));
    }
}
