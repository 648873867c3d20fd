package com.xiaomi.exlivedata.observer;

/**
 * Observes three values at once.
 */
public interface Observer3<A, B, C> {
    void onChanged(A a, B b, C c);
}
