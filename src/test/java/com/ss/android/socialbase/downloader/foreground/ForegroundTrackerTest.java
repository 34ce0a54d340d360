/*
 * Drives one activity through create, resume, pause and stop, and checks ForegroundTracker's two
 * states and its listener calls. isForegroundActive drops at pause, while isForeground holds until
 * stop, which is also when onBackground fires. A removed listener hears nothing more.
 */
package com.ss.android.socialbase.downloader.foreground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {
    // The tracker registers with the first application only, so one test covers it all
    @Test
    public void listenersAndStateFollowTheActivityLifecycle() {
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        tracker.register(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        ForegroundTracker.ForegroundListener listener = new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                heard.add("foreground");
            }

            @Override
            public void onBackground() {
                heard.add("background");
            }
        };
        tracker.addListener(listener);
        assertTrue(tracker.isForeground()); // before any activity: this is the main process

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // setup runs create, start and resume, and a single onForeground is expected from them.
        assertEquals(Arrays.asList("foreground"), heard);
        assertTrue(tracker.isForegroundActive());
        activity.pause();
        assertTrue(tracker.isForeground());
        assertFalse(tracker.isForegroundActive());
        activity.stop();
        assertEquals(Arrays.asList("foreground", "background"), heard);
        assertFalse(tracker.isForeground());

        tracker.removeListener(listener);
        // A second activity runs the whole cycle after removal, so the list must stay at two
        // entries.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals(2, heard.size());
    }
}
