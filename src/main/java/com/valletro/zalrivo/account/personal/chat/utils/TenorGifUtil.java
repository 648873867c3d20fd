/*
 * Declares a public class with no fields or methods of its own.
 */
package com.valletro.zalrivo.account.personal.chat.utils;

public class TenorGifUtil {
}
