/*
 * Callback that receives one value of type T.
 */
package com.valletro.chat.api.observer;

public interface Observer<T> {
    void onObserve(T t);
}
