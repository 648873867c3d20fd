/*
 * Generic callback that reports either a typed success result or an error code with a reason.
 */
package com.xiaomi.loginsdk.basicsdk.callback;

public interface MiCallback<T> {
    void onSuccess(T result);
    void onFail(int errCode, String errReason);
}
