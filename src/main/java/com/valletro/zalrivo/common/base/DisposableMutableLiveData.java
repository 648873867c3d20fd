/*
 * Mutable LiveData that tracks the latest lifecycle owner passed to observe and clears it when
 * that owner reaches ON_DESTROY.
 */
package com.valletro.zalrivo.common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class DisposableMutableLiveData<T> extends MutableLiveData<T> {

    private LifecycleOwner owner;

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, observer);
        if (this.owner != owner) {
            this.owner = owner;
            // Unlike DisposableLiveData, this watcher stays registered after destroy, and the
            // owner check keeps a newer owner from being cleared.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && this.owner == source) {
                    this.owner = null;
                }
            });
        }
    }
}
