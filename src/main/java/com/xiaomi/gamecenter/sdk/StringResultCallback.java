/*
 * Callback that receives a single string result.
 */
package com.xiaomi.gamecenter.sdk;

public interface StringResultCallback {

    void onStringResult(String str);
}
