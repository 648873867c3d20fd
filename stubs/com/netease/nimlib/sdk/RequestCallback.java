// Stand-in for the NetEase IM SDK's RequestCallback (com.netease.nimlib), which the customer-service
// SDK reports through; the served nimlib basesdk is another SDK (README).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
