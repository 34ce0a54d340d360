/*
 * Keeps one process-wide registry that turns Android's activity callbacks into calls on the SDK's
 * own callbacks. init registers a single dispatcher with the application, and on each activity
 * creation the dispatcher calls onCreated on every callback added so far, in the order they were
 * added. Callbacks may be added before or after init, but none fire until init has run.
 */
package com.kwad.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each activity's creation in the application on to every added callback. */
public final class ActivityLifecycleRegistry {
    private static final ActivityLifecycleRegistry INSTANCE = new ActivityLifecycleRegistry();

    /**
     * Copy-on-write, so addCallback may run while the dispatcher iterates; a running iteration
     * sees the list as it was when it began.
     */
    private final List<ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();

    private final Application.ActivityLifecycleCallbacks dispatcher = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ActivityLifecycleCallbacks callback : callbacks) {
                // Only onCreated is called here; the callbacks' onActivityCreated is never reached
                // from this dispatcher.
                callback.onCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static ActivityLifecycleRegistry getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(dispatcher);
    }

    public void addCallback(ActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
    }
}
