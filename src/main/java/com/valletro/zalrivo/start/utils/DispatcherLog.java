/*
 * Holds one private static flag, set to true, and nothing else.
 */
package com.valletro.zalrivo.start.utils;

public class DispatcherLog {
    private static boolean enabled = true;

}
