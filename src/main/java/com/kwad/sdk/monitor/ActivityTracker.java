/*
 * Counts, in a key-value store, how often activities that match configured rules are created.
 * register adds a lifecycle callback only when the config has rules. Each creation goes through
 * onActivityCreated into recordActivityHit. That method matches each rule either on the activity's
 * exact class name or, when a field name is given and the activity name starts with the rule's
 * class name, on the runtime class of that field read by reflection. The matched name becomes the
 * counter key, and failures are logged rather than thrown.
 */
package com.kwad.sdk.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.core.internal.d8.a_2;

import com.kwad.sdk.core.lifecycle.ActivityLifecycleCallbacks;
import com.kwad.sdk.core.lifecycle.ActivityLifecycleRegistry;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.utils.KvStore;
import com.kwad.sdk.utils.ReflectUtils;

import java.util.List;

public final class ActivityTracker {
    public static final String TAG = a_2.a("", "") + "c";

    public static void register(@NonNull final MonitorConfig monitorConfig) {
        final List<MonitorConfig.ActivityRule> activityRules = monitorConfig.activityRules;
        // With a null or empty rule list no callback is registered at all, so activity creation is
        // never observed.
        if (activityRules == null || activityRules.isEmpty()) {
            return;
        }
        ActivityLifecycleRegistry.getInstance().addCallback(new ActivityLifecycleCallbacks() {
            @Override
            public final void onCreated(Object obj, Bundle bundle) {
                // Forwards the untyped creation callback to the Activity overload, so rule
                // matching lives in one place.
                onActivityCreated((Activity) obj, bundle);
            }

            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                super.onActivityCreated(activity, bundle);
                // Failures are logged here instead of escaping into the lifecycle dispatch.
                try {
                    recordActivityHit(activity, activityRules);
                } catch (Throwable th) {
                    Logger.e(TAG, Log.getStackTraceString(th));
                }
            }
        });
    }

    public static void recordActivityHit(Activity activity, @NonNull List<MonitorConfig.ActivityRule> list) {
        try {
            for (MonitorConfig.ActivityRule activityRule : list) {
                if (activityRule != null) {
                    // An empty name means the rule did not match; the check below then skips
                    // counting.
                    String className = "";
                    // Match the activity itself, or the class of the named field on a matching activity
                    if (TextUtils.equals(activity.getClass().getName(), activityRule.className)) {
                        className = activityRule.className;
                    } else if (!TextUtils.isEmpty(activityRule.fieldName) && activity.getClass().getName().startsWith(activityRule.className)) {
                        className = resolveFieldClassName(activity, activityRule.fieldName);
                    }
                    if (!TextUtils.isEmpty(className)) {
                        // A missing counter reads as 0, so the first hit stores 1; a stored 2
                        // becomes 3.
                        int count = KvStore.getInt(a_2.a("", ""), className, 0) + 1;
                        KvStore.putInt(a_2.a("", ""), className, count);
                        Logger.d(TAG, a_2.a("", "") + className + a_2.a("", "") + count);
                    }
                }
            }
        } catch (Throwable th) {
            Logger.e(TAG, a_2.a("", "") + Log.getStackTraceString(th));
        }
    }

    /**
     * Returns the runtime class name of the field's value, or "" when the field name is empty or
     * the read yields null.
     */
    private static String resolveFieldClassName(Object target, String fieldName) {
        if (!TextUtils.isEmpty(fieldName)) {
            Object field = ReflectUtils.getField(target, fieldName);
            if (field != null) {
                return field.getClass().getName();
            }
        }
        return "";
    }
}
