/*
 * Checks, after a launch, that the device queries HelperInterface offers answer from Android
 * services: vibration length, language, version and network state.
 */
package com.lanmera.popshooter3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import com.lanmera.sdk.cocos.helper.HelperInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Test
    public void deviceCallsAnswerFromTheDevice() throws Exception {
        AppLaunch.launch();
        Context context = RuntimeEnvironment.getApplication();

        HelperInterface.phoneVibrate("short");
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator's shadow keeps only the last duration, so each check sees just the
        // vibration started before it.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        HelperInterface.phoneVibrate("long");
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        // These answers depend on the test environment's locale and the app's build settings.
        assertEquals("en", HelperInterface.getLanguage());
        assertEquals("1.0.0", HelperInterface.getVersion());

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(HelperInterface.isNetworkConnected());
        // Compared with the shadow's own type name rather than a fixed string, so this holds for
        // whatever default network Robolectric reports.
        assertEquals(manager.getActiveNetworkInfo().getTypeName(), HelperInterface.getNetworkType());
        // A null active network is the offline case; the type query answers NONE rather than
        // throwing.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(HelperInterface.isNetworkConnected());
        assertEquals("NONE", HelperInterface.getNetworkType());
    }
}
