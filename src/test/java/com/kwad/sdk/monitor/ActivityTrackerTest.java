/*
 * Checks that ActivityTracker, once given rules, counts created activities in KvStore: one count
 * for a rule's activity class and one for the runtime class of the value in a rule's named field.
 * The test sets up KvStore and the lifecycle registry by hand before registering the tracker.
 */
package com.kwad.sdk.monitor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.core.internal.d8.a_2;

import com.kwad.sdk.core.lifecycle.ActivityLifecycleRegistry;
import com.kwad.sdk.utils.KvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    public static class Payload {
    }

    public static class WatchedActivity extends Activity {
        private final Object payload = new Payload();
    }

    @Test
    public void createdActivityCountsItsClassAndTheClassOfTheRulesField() {
        Application app = RuntimeEnvironment.getApplication();
        KvStore.init(app);
        ActivityLifecycleRegistry.getInstance().init(app);
        // Store name the counts are read from; the test expects the tracker to write its counts
        // there.
        String store = a_2.a("", "");

        // With a config whose rule lists stay null, creating an activity must count nothing and
        // must not throw.
        ActivityTracker.register(new MonitorConfig());
        Robolectric.buildActivity(WatchedActivity.class).setup();
        assertEquals(0, KvStore.getInt(store, WatchedActivity.class.getName(), 0));

        MonitorConfig.ActivityRule classRule = new MonitorConfig.ActivityRule();
        classRule.className = WatchedActivity.class.getName();
        MonitorConfig.ActivityRule fieldRule = new MonitorConfig.ActivityRule();
        fieldRule.className = ActivityTrackerTest.class.getName();
        // Read by name from the created activity; the count is expected under the value's runtime
        // class Payload, not under the declared type Object.
        fieldRule.fieldName = "payload";
        MonitorConfig config = new MonitorConfig();
        config.activityRules = Arrays.asList(classRule, fieldRule);
        ActivityTracker.register(config);
        Robolectric.buildActivity(WatchedActivity.class).setup();

        // Exactly 1, not 2, because the first activity was created before any rules and added
        // nothing.
        assertEquals(1, KvStore.getInt(store, WatchedActivity.class.getName(), 0));
        assertEquals(1, KvStore.getInt(store, Payload.class.getName(), 0));
    }
}
