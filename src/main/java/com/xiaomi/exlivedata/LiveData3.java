/*
 * Three-value variant of LiveData2: the values live in fields, and setValue(null) only signals a
 * change. Observers from observe3 read all three fields when notified.
 */
package com.xiaomi.exlivedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.xiaomi.exlivedata.observer.Observer3;

public class LiveData3<A, B, C> extends VoidMediatorLiveData {
    A aData;
    B bData;
    C cData;

    public LiveData3(A a, B b, C c) {
        aData = a;
        bData = b;
        cData = c;
    }

    public void setValue(A a, B b, C c) {
        aData = a;
        bData = b;
        cData = c;
        // All three fields are written before signalling, so an observer never sees a half-updated
        // triple.
        setValue(null);
    }

    public A getValue1() {
        return aData;
    }

    public B getValue2() {
        return bData;
    }

    public C getValue3() {
        return cData;
    }

    public void observe3(@NonNull LifecycleOwner owner, @NonNull Observer3<A, B, C> observer3) {
        // The signalled null is ignored, and the current fields are read at dispatch time.
        super.observe(owner, v -> observer3.onChanged(aData, bData, cData));
    }
}
