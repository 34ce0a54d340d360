/*
 * Holds the downloader's application context; it is null until setAppContext runs.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public final class AppContext {
    private static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
