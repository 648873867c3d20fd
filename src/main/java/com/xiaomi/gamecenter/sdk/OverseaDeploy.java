package com.xiaomi.gamecenter.sdk;

/**
 * 游戏所部署的国家地区
 */
public enum OverseaDeploy {
    /**
     * 未知的国家地区
     */
    DEFAULT,

    /**
     * 新加坡
     */
    SINGAPORE,

    /**
     * 印度
     */
    INDIA,

    /**
     * 俄罗斯
     */
    RUSSIA
}
