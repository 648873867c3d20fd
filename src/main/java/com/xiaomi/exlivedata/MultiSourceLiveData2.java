/*
 * Combines two LiveData sources into a LiveData2 pair, starting from their current values and
 * replacing only the side whose source emitted.
 */
package com.xiaomi.exlivedata;

import androidx.lifecycle.LiveData;

public class MultiSourceLiveData2<A, B> extends LiveData2<A, B> {
    public MultiSourceLiveData2(LiveData<A> a, LiveData<B> b) {
        super(a.getValue(), b.getValue());

        addSource(a, aa -> setValue(aa, bData));

        addSource(b, bb -> setValue(aData, bb));
    }
}
