/*
 * Checks, on a Robolectric launch of the game, that ';'-separated ad unit ids from the manifest
 * metadata become the MAX controller's id lists, and that rewarded video and banner events reach
 * the ThinkingData log with their action, scene and channel. The metadata is put before launch(),
 * and each later assertion counts matching lines in the Stub-ThinkingData log or in the scripts
 * list.
 */
package com.lanmera.sdk.sdk.ad;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.logs;
import static com.lanmera.popshooter3d.AppLaunch.scripts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmera.popshooter3d.AppLaunch;
import com.lanmera.sdk.cocos.helper.HelperInterface;

import ads.max.BannerAd;
import ads.max.MaxAdController;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventTest {
    @Test
    public void adEventsReachThinkingDataByCode() throws Exception {
        // ';' lists: a trailing empty id is dropped, one in the middle is kept and fails to load.
        AppLaunch.metaData().putString("MAX_AD_BANNER_POS_ID", "banner_a;banner_b;");
        AppLaunch.metaData().putString("MAX_AD_VIDEO_POS_ID", "video_a;;video_b");
        AppLaunch.launch();
        AppLaunch.idle(10);
        MaxAdController ads = MaxAdController.instance;
        // The lists are cloned and sorted so that the check covers which ids were kept, not their
        // order.
        String[] bannerIds = ads.bannerIdList.clone();
        Arrays.sort(bannerIds);
        assertArrayEquals(new String[]{"banner_a", "banner_b"}, bannerIds);
        String[] videoIds = ads.videoIdList.clone();
        Arrays.sort(videoIds);
        // The empty string sorts before any letter, which is why it leads the expected array.
        assertArrayEquals(new String[]{"", "video_a", "video_b"}, videoIds);

        // Each show reloads with the next id, and a failed load is retried with the one after it.
        for (int i = 0; i < 3; i++) {
            // Between shows, idle(10) gives the posted show callbacks and the following reload
            // time to finish.
            HelperInterface.showVideoSceneName("double_coins");
            AppLaunch.idle(10);
        }
        assertEquals(3, count(scripts(), "XAAndroidRewardVideoCallback(true)"));
        List<String> ta = logs("Stub-ThinkingData");
        for (String action : new String[]{"try", "play", "success", "hide"}) {
            // The action is passed as the assertion message, so a failure names the action that
            // fell short of 3.
            assertEquals(action, 3, count(ta, "track xa_rewardAd", "\"ad_action\":\"" + action + "\"", "\"scene\":\"double_coins\""));
        }
        // ad_channel carries the network name returned by MaxAd.getNetworkName().
        assertEquals(3, count(ta, "track xa_rewardAd", "\"ad_action\":\"play\"", "\"ad_channel\":\"stand-in\""));
        // These are lower bounds because the number of loads, and how many land on the empty id,
        // depend on the id rotation and its retries.
        assertTrue(count(ta, "track xa_rewardAd", "\"ad_action\":\"loadSuccess\"") >= 4);
        assertTrue(count(ta, "track xa_rewardAd", "\"ad_action\":\"loadFailed\"", "\"error_message\":\"empty ad unit id\"") >= 1);

        HelperInterface.showBanner(0);
        AppLaunch.idle(0);
        ((BannerAd) ads.bannerAd).adView.performClick();
        AppLaunch.idle(0);
        assertEquals(1, count(logs("Stub-ThinkingData"), "track xa_banner", "\"ad_action\":\"clickAd\""));
    }
}
