/*
 * Checks that a rewarded video rewards the game through XAAndroidRewardVideoCallback(true), that
 * while the video reloads a show is answered false at once, and that a shown video holds back
 * interstitials for 60 s.
 */
package com.lanmera.sdk.sdk.ad;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanmera.popshooter3d.AppLaunch;
import com.lanmera.sdk.cocos.helper.HelperInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Test
    public void rewardedVideoRewardsTheGameAndHoldsBackInterstitials() throws Exception {
        AppLaunch.launch();
        AppLaunch.idle(60);
        // At 60 s both cooldowns have passed, so this false comes from the refused first check of
        // a new user; later checks depend only on the video cooldown.
        assertFalse(HelperInterface.getIntersFlag());

        assertTrue(HelperInterface.getVideoFlag());
        HelperInterface.showVideoSceneName("double_coins");
        // idle(0) runs the posted rewarded-ad callbacks.
        AppLaunch.idle(0);
        assertEquals(1, count(scripts(), "XAAndroidRewardVideoCallback(true)"));

        // Until it reloads there is no video, and the game hears so at once.
        assertFalse(HelperInterface.getVideoFlag());
        HelperInterface.showVideo();
        // The false answer is already in scripts without any idle.
        assertEquals(1, count(scripts(), "XAAndroidRewardVideoCallback(false)"));

        // 60 s cooldown for interstitials after a video.
        AppLaunch.idle(59);
        assertFalse(HelperInterface.getIntersFlag());
        AppLaunch.idle(1);
        // False at 59 s after the video and true at 60 s.
        assertTrue(HelperInterface.getIntersFlag());
    }
}
