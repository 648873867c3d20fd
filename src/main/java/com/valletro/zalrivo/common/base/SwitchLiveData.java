/*
 * MutableLiveData whose value is consumed on read: getValue returns the stored value and then sets
 * it to null.
 */
package com.valletro.zalrivo.common.base;

import androidx.lifecycle.MutableLiveData;

import timber.log.Timber;

public class SwitchLiveData<T> extends MutableLiveData<T> {

    @Override
    public T getValue() {
        T value = super.getValue();
        Timber.d("getV: " + value);
        super.setValue(null);
        return value;
    }
}
