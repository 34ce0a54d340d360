/*
 * Reads and writes typed values in private SharedPreferences files named by the caller. init must
 * run first, since it supplies the context that every call uses; any call before it throws
 * NullPointerException. Writes use apply, so the new value is readable at once and reaches disk
 * later.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Named key-value stores over the application's SharedPreferences. */
public final class KvStore {
    private static volatile Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not held.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // A key that holds a value of another type reads as the default
    public static int getInt(String name, String key, int defValue) {
        try {
            return prefs(name).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        try {
            return prefs(name).getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static String getString(String name, String key, String defValue) {
        try {
            // A missing key gives defValue, so null where defValue is null.
            return prefs(name).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }
}
