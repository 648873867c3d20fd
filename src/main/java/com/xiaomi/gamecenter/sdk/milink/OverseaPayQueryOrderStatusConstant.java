/*
 * Declares a public class with no fields or methods of its own.
 */
package com.xiaomi.gamecenter.sdk.milink;

public class OverseaPayQueryOrderStatusConstant {
}
