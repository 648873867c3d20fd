/*
 * Declares the contract for turning an integer code into display text in one language.
 */
package com.xiaomi.gamecenter.sdk.language;

public abstract class BaseLanguage {
    public abstract String getMessage(int errorCode);
}
