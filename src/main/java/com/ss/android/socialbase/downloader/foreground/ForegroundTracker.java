package com.ss.android.socialbase.downloader.foreground;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.appcompat.app.core.internal.d8.a_2;

import com.ss.android.socialbase.downloader.utils.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker {

    public interface ForegroundListener {
        @MainThread
        void onForeground();

        @MainThread
        void onBackground();
    }

    public interface ConfigOptions {
    }

    public static class InstanceHolder {
        private final static ForegroundTracker INSTANCE = new ForegroundTracker();

        public static ForegroundTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ForegroundTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    private final List<ForegroundListener> listeners = new ArrayList<>();
    private Application application;
    // -1: not yet known, 1: foreground, 0: background
    private volatile int foregroundState = -1;
    private volatile boolean paused = false;
    private ConfigOptions options;
    private int activityHash;
    private WeakReference<Activity> activityRef;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // do nothing
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
            int lastActivityHash = activityHash;
            activityHash = activity != null ? activity.hashCode() : lastActivityHash;
            paused = false;
            if (lastActivityHash == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int lastActivityHash = activityHash;
            paused = false;
            activityHash = activity != null ? activity.hashCode() : lastActivityHash;
            if (lastActivityHash == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            paused = true;
            if (activityHash == 0 && activity != null) {
                activityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != null && activity.hashCode() == activityHash) {
                activityHash = 0;
                dispatchBackground();
            }
            paused = false;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // do nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // do nothing
        }
    };

    public void register(Context context) {
        if (application == null && context instanceof Application) {
            synchronized (this) {
                if (application == null) {
                    application = (Application) context;
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        }
    }

    public void setOptions(ConfigOptions options) {
        this.options = options;
    }

    private Object[] snapshotListeners() {
        synchronized (listeners) {
            if (listeners.size() > 0) {
                return listeners.toArray();
            }
        }
        return null;
    }

    private void dispatchForeground() {
        foregroundState = 1;
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object listener : snapshot) {
                ((ForegroundListener) listener).onForeground();
            }
        }
    }

    private void dispatchBackground() {
        foregroundState = 0;
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (Object listener : snapshot) {
                ((ForegroundListener) listener).onBackground();
            }
        }
    }

    private boolean isMainProcess() {
        try {
            final Context context = application;
            if (context == null) {
                return false;
            }
            context.getSystemService(a_2.a("", ""));
            return TextUtils.equals(context.getPackageName(), ProcessUtils.getCurProcessName(context));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    public boolean isForeground() {
        int fgFlag = foregroundState;
        if (fgFlag == -1) {
            fgFlag = isMainProcess() ? 1 : 0;
            foregroundState = fgFlag;
        }
        return fgFlag == 1;
    }

    public boolean isForegroundActive() {
        return isForeground() && !paused;
    }

    public void addListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private ForegroundTracker() {
    }
}
