/*
 * MiSDK.init calls this after its WX and QQ setup steps.
 */
package com.xiaomi.loginsdk.basicsdk;

public interface InitListener {

    /**
     * SDK初始化完成
     */
    void onInitComplete();
}
