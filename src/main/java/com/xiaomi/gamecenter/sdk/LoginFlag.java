package com.xiaomi.gamecenter.sdk;

/**
 * Holds int login-state codes as constants rather than an enum.
 */
public class LoginFlag {
    /* 默认登录状态 */
    public static final int DEFAULT = 0;

    /* 绑定状态 */
    public static final int BINDING = 1;

}
