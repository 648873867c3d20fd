/*
 * Reports how a load ended: a success flag plus an untyped result to cast.
 */
package com.xiaomi.gamecenter.sdk;

public interface LoadingResultListener {
    void loadingResult(boolean success, Object result);
}
