/*
 * Callback that receives one integer result code when an operation completes.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnResultListener {

    public void onResult(int result);
}
