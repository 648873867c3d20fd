/*
 * Wraps every observer so it only hears values dispatched while the shared mNeedNotify flag is
 * raised by setValue. Replays of the last value on subscribe or reactivation are suppressed.
 * action is a plain alias for setValue.
 */
package com.xiaomi.exlivedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class EventLiveData<T> extends LiveData<T> {
    private boolean mNeedNotify;

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // Only forward values delivered during setValue, not the replay of the last value on subscribe
                if (mNeedNotify) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // Raised first because super.setValue notifies active observers synchronously, inside this
        // window.
        mNeedNotify = true;
        super.setValue(value);
        // Lowered afterwards, so an observer that was inactive during setValue never receives that
        // value, even when it becomes active later.
        mNeedNotify = false;
    }

    public void action(T value) {
        setValue(value);
    }
}
