package com.xiaomi.exlivedata;

import androidx.lifecycle.MediatorLiveData;

/**
 * Base of the live data that derive their value from other sources.
 */
public class BaseMediatorLiveData<T> extends MediatorLiveData<T> {
}
