/*
 * Keeps two values in its own fields and uses a null setValue only as a change signal. Observers
 * registered through observe2 or observeForever2 ignore the signalled value and read both fields
 * when notified.
 */
package com.xiaomi.exlivedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.xiaomi.exlivedata.observer.Observer2;

public class LiveData2<A, B> extends VoidMediatorLiveData {
    A aData;
    B bData;

    public LiveData2(A a, B b) {
        aData = a;
        bData = b;
    }

    public void setValue(A a, B b) {
        aData = a;
        bData = b;
        // The fields must be assigned before this call, because observers read them during the
        // dispatch it triggers.
        setValue(null);
    }

    public A getValue1() {
        return aData;
    }

    public B getValue2() {
        return bData;
    }

    public void observe2(@NonNull LifecycleOwner owner, @NonNull Observer2<A, B> observer2) {
        // Reads the fields at delivery time, so a replay on activation reports the latest pair.
        super.observe(owner, v -> observer2.onChanged(aData, bData));
    }

    public void observeForever2(@NonNull Observer2<A, B> observer2) {
        super.observeForever(v -> observer2.onChanged(aData, bData));
    }
}
