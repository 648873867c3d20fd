package com.xiaomi.exlivedata;

import androidx.lifecycle.LiveData;

/**
 * Combines three sources into a LiveData3 triple. It first pairs a and b, then replaces either the
 * pair part or the c part when one side emits.
 */
public class MultiSourceLiveData3<A, B, C> extends LiveData3<A, B, C> {
    public MultiSourceLiveData3(LiveData<A> a, LiveData<B> b, LiveData<C> c) {
        // Reuses the two-source merge, so a and b arrive here as a single LiveData2.
        this(new MultiSourceLiveData2<>(a, b), c);
    }

    public MultiSourceLiveData3(LiveData2<A, B> a, LiveData<C> c) {
        super(a.getValue1(), a.getValue2(), c.getValue());

        // Copies both values from the pair and keeps the current cData.
        addSource(a, aa -> setValue(a.getValue1(), a.getValue2(), cData));

        addSource(c, cc -> setValue(aData, bData, cc));
    }
}
