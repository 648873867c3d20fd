/*
 * Callback that gets either a result or a failure code with text.
 */
package com.valletro.chat.api.observer;

public interface ResponseObserver<T> {
    void onResponse(T t);

    void onFailed(int code, String message);
}
