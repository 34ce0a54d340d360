/*
 * Process-wide concurrent string map: a missing key reads as null, and a null key or value throws
 * NullPointerException. RuleMonitorTest puts values here and expects RuleMonitor.start to copy
 * them into KvStore.
 */
package com.kwad.sdk.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }
}
