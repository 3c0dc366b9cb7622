/*
 * Checks that user properties reach ThinkingData: the remote-config fetch at launch sets rc_ad,
 * and properties the game sets pass through as JSON.
 */
package com.lanmera.popshooter3d;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.logs;
import static org.junit.Assert.assertEquals;

import com.lanmera.sdk.cocos.helper.HelperInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPropertyTest {
    @Test
    public void userPropertiesReachThinkingData() throws Exception {
        AppLaunch.launch();
        // Runs the work already due on the main looper before the first check.
        AppLaunch.idle(0);
        // The remote config fetch reports what the app uses as rc_ad.
        assertEquals(1, count(logs("Stub-ThinkingData"), "user_set {\"rc_ad\":", "\"time_intersshow_after_reward\":60", "\"num_intersshow_newuser\":1"));

        HelperInterface.setUserProperty("{\"vip\":2}");
        assertEquals(1, count(logs("Stub-ThinkingData"), "user_set {\"vip\":2}"));
        // Properties that are not JSON are passed on as nothing.
        HelperInterface.setUserProperty("vip");
        // Unlike reportEvent, which drops invalid JSON, this still sends the property, as null.
        assertEquals(1, count(logs("Stub-ThinkingData"), "user_set null"));
    }
}
