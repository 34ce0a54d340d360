/*
 * Hands out one process-wide single-thread executor; tests drain it by submitting an empty task
 * and waiting for it.
 */
package com.kwad.sdk.core.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GlobalThreadPools {
    // One thread: tasks that read, change and write back a counter run one after another
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor();

    public static ExecutorService getDefaultExecutor() {
        return DEFAULT_EXECUTOR;
    }
}
