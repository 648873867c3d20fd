/*
 * Provides a static method with an empty body, so calling it does nothing.
 */
package com.valletro.zalrivo;

public class DebugUtils {
    public static void doNothing() {
    }
}
