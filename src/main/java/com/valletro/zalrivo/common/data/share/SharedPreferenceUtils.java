/*
 * Wraps Context.getSharedPreferences in MODE_PRIVATE with static helpers that branch on the
 * runtime class of the value or the default. A single-value put opens its own editor, writes the
 * value and applies it. EditorBuild gathers several strings on one editor and lets the caller
 * choose apply or commit. A key has to be read with a default of the same type it was written
 * with.
 */
package com.valletro.zalrivo.common.data.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to SharedPreferences files: put stores a String, Integer, Boolean, Float or Long
 * (anything else as its toString), and get reads a value back as the type of its default. The
 * forms without a file name use the app's default file.
 */
public final class SharedPreferenceUtils {
    static final String DEFAULT_NAME = "share_data";

    private SharedPreferenceUtils() {
    }

    private static SharedPreferences prefs(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * The types checked are disjoint, so the order of the checks doesn't change the result. A
     * Double or Short falls through to the string branch: put(key, 1.5) autoboxes to Double and
     * stores the string "1.5". A null value calls putString with null, which SharedPreferences
     * treats as removing the key.
     */
    static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
    }

    public static void put(Context context, String spName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, spName).edit();
        put(editor, key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this already sees the new value.
        editor.apply();
    }

    public static void put(Context context, String key, Object value) {
        put(context, DEFAULT_NAME, key, value);
    }

    /**
     * The default's class picks the getter, so it has to match how the key was stored. Reading a
     * key stored as an int with a Long default makes SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String spName, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context, spName);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, including a Double or null, reads the key as a string, so
        // get(context, key, 1.5) returns the String "1.5" or the stored string, never a Double.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, DEFAULT_NAME, key, defaultValue);
    }

    public static String getString(Context context, String spName, String key, String defaultValue) {
        return prefs(context, spName).getString(key, defaultValue);
    }

    /**
     * This checks only the default file, unlike the get and put forms that take a file name.
     */
    public static boolean contains(Context context, String key) {
        return prefs(context, DEFAULT_NAME).contains(key);
    }

    public static void clear(Context context, String spName) {
        prefs(context, spName).edit().clear().apply();
    }

    /** Several values of one file written together. */
    public static class EditorBuild {
        private final SharedPreferences.Editor editor;

        public EditorBuild(Context context, String spName) {
            editor = prefs(context, spName).edit();
        }

        public EditorBuild putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        /**
         * apply returns at once and saves in the background.
         */
        public void saveAsyn() {
            editor.apply();
        }

        /**
         * commit writes on the calling thread and returns only after the write.
         */
        public void saveSync() {
            editor.commit();
        }
    }
}
