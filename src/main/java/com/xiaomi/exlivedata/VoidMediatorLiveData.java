package com.xiaomi.exlivedata;

import androidx.lifecycle.MediatorLiveData;

/**
 * A mediator whose own value carries nothing: an update only tells observers to read the values
 * its subclass holds.
 */
public class VoidMediatorLiveData extends MediatorLiveData<Void> {
}
