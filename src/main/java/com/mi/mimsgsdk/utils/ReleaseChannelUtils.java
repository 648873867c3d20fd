/*
 * Holds a private static release channel name that starts as "DEFAULT".
 */
package com.mi.mimsgsdk.utils;

public class ReleaseChannelUtils {
    private static String releaseChannel = "DEFAULT";
}
