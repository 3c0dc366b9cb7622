/*
 * Checks XASdkAD on its own, with no ad plug, where channel zero simulates ads: the video is ready
 * at once, and each show answers its callbacks only after a delay, in the order the shows were
 * asked for.
 */
package com.lanmera.sdk.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmera.popshooter3d.AppLaunch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimulatedAdTest {
    @Test
    public void withoutAnAdPlugChannelZeroSimulatesAds() throws Exception {
        // The app is not launched here, so no ad controller is involved.
        XASdkAD ads = new XASdkAD();
        List<String> calls = new ArrayList<>();
        XASdkAD.ShowResult result = new XASdkAD.ShowResult() {
            public void onResult(XASdkADEvent event) { calls.add("result:" + event.type + ":" + event.isReward); }
            public void onShow(XASdkADEvent event) { calls.add("show:" + event.type); }
            public void onError() { calls.add("error"); }
            public void onClick(XASdkADEvent event) { calls.add("click"); }
            public void onHide() { calls.add("hide"); }
        };

        assertTrue(ads.getVideoFlag());
        ads.showIntersEventParams(result, null);
        ads.showVideoEventParams(result, null);
        AppLaunch.idle(1);
        // One second in, neither show has answered.
        assertTrue(calls.isEmpty());
        AppLaunch.idle(1);
        // At two seconds both have answered: the interstitial with show then hide, and the video
        // with show then a rewarded result and no hide.
        assertEquals(List.of("show:AdTypeInters", "hide", "show:AdTypeVideo", "result:AdTypeVideo:true"), calls);
    }
}
