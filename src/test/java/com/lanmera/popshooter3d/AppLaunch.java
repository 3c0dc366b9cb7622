/*
 * Provides test helpers shared by the Robolectric tests. build starts the activity named by the
 * package's launch intent, so App, AppActivity and every plug run as on a device. The other
 * helpers read what was logged under a tag, count matching lines, advance the main looper and
 * reach the parsed meta-data.
 */
package com.lanmera.popshooter3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lanmera.sdk.sdk.XAParams;
import com.lanmera.sdk.sdk.XASdk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the manifest's launcher Activity, as Android does, under the manifest's Application,
 * and reads what reaches the stand-ins.
 */
public class AppLaunch {
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> build() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so changing the launcher class needs no
        // change here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<Activity> activity = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // Only builds the controller and runs no lifecycle step, which lets a test act between
        // create and start.
        return Robolectric.buildActivity(activity, intent);
    }

    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        // setup runs create, start, postCreate, resume and visible in that order.
        return build().setup();
    }

    /**
     * Runs what is due on the main looper, then advances its clock by the given seconds.
     */
    public static void idle(long seconds) {
        // Zero seconds runs only what is already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static List<String> scripts() {
        // Returns the lines under Stub-Cocos, which the pay and remote-config tests read as the
        // scripts sent to the game.
        return logs("Stub-Cocos");
    }

    public static long count(List<String> lines, String... parts) {
        // A line counts only if it contains every part, so with no parts every line counts.
        return lines.stream().filter(line -> {
            for (String part : parts) {
                if (!line.contains(part)) return false;
            }
            return true;
        }).count();
    }

    /**
     * The manifest's meta-data as XASdk read it, to stand for a manifest with other values.
     */
    public static Bundle metaData() throws ReflectiveOperationException {
        // Reads the private field by reflection, so renaming values in XAParams breaks this
        // helper. The Bundle returned is the one XAParams holds, so changes made to it are seen by
        // later reads.
        Field values = XAParams.class.getDeclaredField("values");
        values.setAccessible(true);
        return (Bundle) values.get(XASdk.Inst().getMetaParams());
    }
}
