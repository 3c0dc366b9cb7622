/*
 * Checks that TenjinPlug connects with the manifest key on launch, and that a new plug instance
 * makes no connect call once the key is removed from the meta-data.
 */
package com.lanmera.popshooter3d;

import static com.lanmera.popshooter3d.AppLaunch.logs;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanmera.sdk.plug.tenjin.TenjinPlug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TenjinTest {
    @Test
    public void tenjinConnectsOnlyWithAnApiKey() throws Exception {
        Activity activity = AppLaunch.launch().get();
        assertEquals(1, logs("Stub-Tenjin").stream().filter("connect tenjin_api_key"::equals).count());

        // Removing the key from the Bundle that XASdk cached acts like a manifest without it,
        // since getMetaParams never rereads the meta-data.
        AppLaunch.metaData().remove("TENJIN_API_KEY");
        TenjinPlug plug = new TenjinPlug();
        plug.attachBaseContext(activity);
        plug.onActivityCreate(activity, null);
        // Still one connect line in total, so only the plug from the launch connected.
        assertEquals(1, logs("Stub-Tenjin").stream().filter(line -> line.startsWith("connect")).count());
    }
}
