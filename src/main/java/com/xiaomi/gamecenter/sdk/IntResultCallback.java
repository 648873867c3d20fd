/*
 * Callback that receives a single int result.
 */
package com.xiaomi.gamecenter.sdk;

public interface IntResultCallback {
    void onIntResult(int i);
}
