/*
 * LiveData that remembers the latest lifecycle owner it was observed with and forgets it when that
 * owner is destroyed.
 */
package com.valletro.zalrivo.common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class DisposableLiveData<T> extends LiveData<T> {

    private LifecycleOwner owner;

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, observer);
        // Adds one lifecycle watcher per change of owner, so repeated observe calls with the same
        // owner add no more watchers.
        if (this.owner != owner) {
            this.owner = owner;
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // The watcher removes itself on destroy and clears the field only if no
                        // newer owner replaced it. For example, owner A destroyed after B observed
                        // leaves B stored.
                        source.getLifecycle().removeObserver(this);
                        if (DisposableLiveData.this.owner == source) {
                            DisposableLiveData.this.owner = null;
                        }
                    }
                }
            });
        }
    }
}
