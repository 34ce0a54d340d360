/*
 * Helpers for process launch time and frame text.
 */
package com.kwad.sdk.utils;

import android.os.Process;
import android.os.SystemClock;

public final class TraceUtils {
    /** Wall-clock time at which this process started. */
    public static long getLaunchTime() {
        // Now minus the time since process start: started 5,000 ms of uptime ago gives now minus
        // 5,000.
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    public static String formatElement(StackTraceElement element) {
        // Class a.Alpha, method load gives 'a.Alpha.load'.
        return element.getClassName() + "." + element.getMethodName();
    }
}
