/*
 * Derives one value from one, two or three source LiveData objects through a mapper. Whenever any
 * source emits, the mapper runs again with that new value and the current getValue() of the other
 * sources, and the result becomes this object's value.
 */
package com.xiaomi.exlivedata;

import androidx.lifecycle.LiveData;

import com.xiaomi.exlivedata.mapper.Mapper1To1;
import com.xiaomi.exlivedata.mapper.Mapper2To1;
import com.xiaomi.exlivedata.mapper.Mapper3To1;

public class MergedLiveData<T> extends BaseMediatorLiveData<T> {
    public <A> MergedLiveData(LiveData<A> srcLiveData, Mapper1To1<A, T> func) {
        addSource(srcLiveData, o -> setValue(func.map(o)));
    }

    public <A, B> MergedLiveData(LiveData<A> srcLiveDataA, LiveData<B> srcLiveDataB, Mapper2To1<A, B, T> func) {
        // Before srcLiveDataB has ever been set, its getValue() is null, so the mapper must accept
        // null arguments; for example, an emission of 3 from A alone calls map(3, null).
        addSource(srcLiveDataA, o -> setValue(func.map(o, srcLiveDataB.getValue())));
        addSource(srcLiveDataB, o -> setValue(func.map(srcLiveDataA.getValue(), o)));
    }

    public <A, B, C> MergedLiveData(LiveData<A> srcLiveDataA, LiveData<B> srcLiveDataB, LiveData<C> srcLiveDataC, Mapper3To1<A, B, C, T> func) {
        // Each source passes its own emission directly and reads the other two through getValue(),
        // which may still be null.
        addSource(srcLiveDataA, o -> setValue(func.map(o, srcLiveDataB.getValue(), srcLiveDataC.getValue())));
        addSource(srcLiveDataB, o -> setValue(func.map(srcLiveDataA.getValue(), o, srcLiveDataC.getValue())));
        addSource(srcLiveDataC, o -> setValue(func.map(srcLiveDataA.getValue(), srcLiveDataB.getValue(), o)));
    }
}
