/*
 * Holds one global settings object, which setGlobalSettings replaces whole.
 */
package com.ss.android.socialbase.downloader.setting;

import org.json.JSONObject;

/** Settings read from a JSON object that the app hands in. */
public final class SettingsManager {
    /**
     * Starts empty so getInt works before any settings arrive; volatile so a replacement is seen
     * by every thread.
     */
    private static volatile SettingsManager global = new SettingsManager(new JSONObject());

    private final JSONObject settings;

    private SettingsManager(JSONObject settings) {
        this.settings = settings;
    }

    public static SettingsManager getGlobal() {
        return global;
    }

    public static void setGlobalSettings(JSONObject settings) {
        global = new SettingsManager(settings);
    }

    public int getInt(String key) {
        // A missing key, or a value that cannot be read as a number, gives 0.
        return settings.optInt(key, 0);
    }
}
