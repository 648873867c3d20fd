/*
 * Keeps a (previous, current) pair in value1 and value2, and each new value shifts current into
 * previous. Values arrive either from a source LiveData observed forever or through
 * setCurrentValue. Observers can ask for the current value alone or for both, and
 * getCurrentLiveData exposes the current value as a plain LiveData.
 */
package com.xiaomi.exlivedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.xiaomi.exlivedata.observer.Observer2;

public class PreviousValueLiveData<T> extends LiveData2<T, T> {
    private LiveData<T> mSource;

    public PreviousValueLiveData(LiveData<T> source) {
        // Both slots start null even if the source already holds a value.
        super(null, null);

        this.mSource = source;

        // Registered forever, so the source stays observed for as long as this object exists. The
        // shift turns (p, c) plus v into (c, v). For example, (1, 2) followed by an emission of 3
        // becomes (2, 3). A source that already has a value replays it at once, giving (null, v).
        mSource.observeForever(v -> setValue(getValue2(), v));
    }

    public PreviousValueLiveData(T initValue) {
        // With no source, the first setCurrentValue(x) yields (initValue, x).
        super(initValue, initValue);
    }

    public T getCurrentValue() {
        return getValue2();
    }

    public void setCurrentValue(T value) {
        // Unless the source is mutable, the local pair is updated before the source check, so a
        // non-mutable source throws only after the update; a mutable source shifts it via its observer.
        if (!(mSource instanceof MutableLiveData)) setValue(getValue2(), value);

        // With no source, only the local shift above happens.
        if (mSource != null) {
            if (mSource instanceof MutableLiveData) {
                ((MutableLiveData) mSource).setValue(value);
            } else {
                throw new IllegalArgumentException("source live data must be MutableLiveData if you want to use setCurrentValue");
            }
        }
    }

    public LiveData<T> getCurrentLiveData() {
        MediatorLiveData<T> liveData = new MediatorLiveData<>();
        // Re-reads value2 on each signal. By MediatorLiveData rules, this object is observed only
        // while the returned LiveData has active observers.
        liveData.addSource(this, v -> liveData.setValue(getValue2()));
        return liveData;
    }

    public void observeCurr(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, v -> observer.onChanged(getValue2()));
    }

    public void observePrevCurr(@NonNull LifecycleOwner owner, @NonNull PreviousValueObserver<? super T> observer) {
        super.observe(owner, v -> observer.onChanged(getValue1(), getValue2()));
    }

    public void observeForeverCurr(@NonNull Observer<? super T> observer) {
        super.observeForever(v -> observer.onChanged(getValue2()));
    }

    public void observeForeverPrevCurr(@NonNull PreviousValueObserver<? super T> observer) {
        super.observeForever(v -> observer.onChanged(getValue1(), getValue2()));
    }

    /**
     * Gives Observer2's two arguments the (previous, current) order that matches value1 and
     * value2.
     */
    public interface PreviousValueObserver<T> extends Observer2<T, T> {
        @Override
        void onChanged(T previousValue, T value);
    }
}
