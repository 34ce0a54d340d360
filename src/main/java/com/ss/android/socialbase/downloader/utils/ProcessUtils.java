/*
 * Finds this process's name by matching its pid against the running app processes.
 */
package com.ss.android.socialbase.downloader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ProcessUtils {
    /** The name of this process, from the running processes; null where none is found. */
    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null; that case and a pid absent from the list both
        // end in null.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    // For a process declared with android:process ':x', this is the package name
                    // followed by ':x'.
                    return process.processName;
                }
            }
        }
        return null;
    }
}
