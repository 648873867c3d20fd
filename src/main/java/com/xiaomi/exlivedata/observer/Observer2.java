package com.xiaomi.exlivedata.observer;

/**
 * Observes two values at once.
 */
public interface Observer2<A, B> {
    void onChanged(A a, B b);
}
