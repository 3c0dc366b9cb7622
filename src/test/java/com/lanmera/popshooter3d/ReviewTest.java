/*
 * Checks that HelperInterface.showReviewAlert reaches GoogleServicesPlug with the launched
 * activity, judged by the first line under Stub-GooglePlay.
 */
package com.lanmera.popshooter3d;

import static com.lanmera.popshooter3d.AppLaunch.logs;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanmera.sdk.cocos.helper.HelperInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    @Test
    public void showReviewAlertReachesTheGoogleServicesPlug() throws Exception {
        Activity activity = AppLaunch.launch().get();
        HelperInterface.showReviewAlert();
        // Comparing with the activity's text shows the call used the launched activity and not
        // some other context.
        assertEquals("review asked for on " + activity, logs("Stub-GooglePlay").get(0));
    }
}
