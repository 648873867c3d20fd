package com.xiaomi.gamecenter.h5core;

/**
 * bridge js是否下发
 */
public interface JsBridgeInterceptor {

    /**
     * 是否可以下发
     */
    boolean isCanLoadJs(String url);
}
