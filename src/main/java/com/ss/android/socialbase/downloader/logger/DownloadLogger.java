/*
 * Debug logging under one tag; isDebugEnabled follows Log.isLoggable, which DownloadDbHelperTest
 * turns on through ShadowLog.
 */
package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

public final class DownloadLogger {
    public static final String TAG = "DownloadLogger";

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
