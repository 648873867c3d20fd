/*
 * Reads and writes single values in the default SharedPreferences, choosing the typed accessor
 * from a value's runtime class. Boolean, String, Integer and Long map to native entries, and
 * anything else is stored as a fastjson string and parsed back with a TypeReference. getValue
 * dispatches on the default's class while setValue dispatches on the new value's class, so a key
 * has to keep the same kind of value on both paths.
 */
package com.xiaomi.exlivedata.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

public class SPUtils {
    /**
     * For example, a default of 5 reads through getInt, while a null default, a Double or a List
     * falls through to the JSON branch.
     */
    public static <T> Object getValue(Context context, String key, Object defaultValue, TypeReference<T> typeReference) {
        if (defaultValue instanceof Boolean) {
            return getBoolean(context, key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            return getString(context, key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return getInt(context, key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return getLong(context, key, (Long) defaultValue);
        } else {
            // Without a TypeReference, a non-native default cannot be parsed, so the read fails
            // here.
            if (typeReference == null) {
                throw new ClassCastException("Value type for shared preference livedata is invalid");
            } else {
                return getJsonObject(context, key, typeReference, defaultValue);
            }
        }
    }

    public static <T> void setValue(Context context, String key, T value) {
        // A null value, a Float or a Double matches none of the checks and is written through
        // putJsonObject as a JSON string.
        if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else if (value instanceof String) {
            putString(context, key, (String) value);
        } else if (value instanceof Integer) {
            putInt(context, key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(context, key, (Long) value);
        } else {
            putJsonObject(context, key, value);
        }
    }


    private static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // an immediate read sees the new value.
        getDefaultSharedPreferencesEditor(context).putBoolean(key, value).apply();
    }

    /**
     * SharedPreferences getters throw ClassCastException when the key holds another type, such as
     * a key first stored as JSON text and then read with a Boolean default.
     */
    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    private static void putString(Context context, String key, String value) {
        getDefaultSharedPreferencesEditor(context).putString(key, value).apply();
    }

    private static String getString(Context context, String key, String defaultValue) {
        return getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    private static void putInt(Context context, String key, int value) {
        getDefaultSharedPreferencesEditor(context).putInt(key, value).apply();
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    private static void putLong(Context context, String key, long value) {
        getDefaultSharedPreferencesEditor(context).putLong(key, value).apply();
    }

    private static long getLong(Context context, String key, long defaultValue) {
        return getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    private static void putJsonObject(Context context, String key, Object value) {
        putString(context, key, JSON.toJSONString(value));
    }

    /**
     * A missing key or an empty string returns defValue. Otherwise the text is parsed into the
     * TypeReference's generic type, which lets a List<String> round-trip.
     */
    public static Object getJsonObject(Context context, String key, TypeReference typeReference, Object defValue) {
        String json = getString(context, key, null);
        if (!TextUtils.isEmpty(json)) {
            // The empty Feature array adds no parser options.
            return JSON.parseObject(json, typeReference, new Feature[0]);
        }
        return defValue;
    }

    static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences.Editor getDefaultSharedPreferencesEditor(Context context) {
        // Each put opens a fresh editor and applies a single entry.
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
