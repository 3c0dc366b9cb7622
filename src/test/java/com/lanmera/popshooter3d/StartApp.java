/*
 * Echoes every log line to standard output before launching, so startup lines print too. It then
 * advances the main looper sixty seconds so timed work such as ad-load ticks appears.
 */
package com.lanmera.popshooter3d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: starts the app in Robolectric, runs a minute of its clock and prints its log lines.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AppLaunch.launch();
        AppLaunch.idle(60);
    }
}
