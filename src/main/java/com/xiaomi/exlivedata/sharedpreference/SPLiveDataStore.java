/*
 * Hands out one MutableLiveData per SharedPreferences key, created on first request from the
 * stored value or the given default, and cached in a static map. Each created LiveData has a
 * permanent observer that writes every value it receives through SPUtils, so calling setValue on
 * it also persists the value. getInstance uses double-checked locking on a volatile field, and the
 * Context of the first call supplies the application context used from then on.
 */
package com.xiaomi.exlivedata.sharedpreference;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class SPLiveDataStore {
    private Context mContext;
    /**
     * Entries are never removed. The first request for a key fixes its default and type, and later
     * calls with another default reuse that entry.
     */
    private static Map<String, MutableLiveData<?>> sMap = new HashMap<>();

    private static volatile SPLiveDataStore sInstance = null;

    private SPLiveDataStore(Context context) {
        // The application context keeps the process-wide singleton from holding on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static SPLiveDataStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SPLiveDataStore.class) {
                if (sInstance == null) {
                    sInstance = new SPLiveDataStore(context);
                }
            }
        }
        return sInstance;
    }

    public <T> MutableLiveData<T> getSPLiveData(final String key, T defaultValue) {
        return getSPLiveData(key, defaultValue, null);
    }

    public <T> MutableLiveData<T> getSPLiveData(final String key, T defaultValue, TypeReference<T> typeReference) {
        // Unchecked cast: the entry's real value type comes from whichever call created it.
        return (MutableLiveData<T>) getOrCreate(key, defaultValue, typeReference);
    }

    private MutableLiveData<?> getOrCreate(final String key, Object defaultValue, TypeReference<?> typeReference) {
        MutableLiveData<?> liveData = sMap.get(key);
        if (liveData == null) {
            Object value = SPUtils.getValue(mContext, key, defaultValue, typeReference);
            liveData = new MutableLiveData<>(value);
            // observeForever delivers the value already set by the constructor, so the loaded or
            // default value is written back to preferences once at creation.
            liveData.observeForever(new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    SPUtils.setValue(mContext, key, o);
                }
            });
            sMap.put(key, liveData);
        }
        return liveData;
    }
}
