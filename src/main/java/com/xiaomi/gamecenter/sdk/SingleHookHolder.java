/*
 * Eagerly created singleton subclass of RxJavaSingleExecutionHook that overrides nothing, so it
 * keeps the default hook behaviour.
 */
package com.xiaomi.gamecenter.sdk;

import rx.plugins.RxJavaSingleExecutionHook;

final class SingleHookHolder extends RxJavaSingleExecutionHook {

    private static final SingleHookHolder INSTANCE = new SingleHookHolder();

    private SingleHookHolder() {}

    public static RxJavaSingleExecutionHook getInstance() {
        return INSTANCE;
    }

}
