/*
 * Translates console message levels between the platform android.webkit enum and the
 * com.miui.webkit_api enum, with one static method for each direction. Each method tests the input
 * by identity against the five shared levels (TIP, LOG, WARNING, ERROR, DEBUG) and returns the
 * constant of the same name on the other side.
 */
package com.miui.webkit_api.adapter;

import android.webkit.ConsoleMessage;

class MessageLevelConverter {

    /**
     * For example, a webkit_api WARNING passes the first two checks and returns the platform
     * WARNING at the third.
     */
    public static ConsoleMessage.MessageLevel toApiLevel(com.miui.webkit_api.ConsoleMessage.MessageLevel level) {
        if (level == com.miui.webkit_api.ConsoleMessage.MessageLevel.TIP) {
            return ConsoleMessage.MessageLevel.TIP;
        }
        if (level == com.miui.webkit_api.ConsoleMessage.MessageLevel.LOG) {
            return ConsoleMessage.MessageLevel.LOG;
        }
        if (level == com.miui.webkit_api.ConsoleMessage.MessageLevel.WARNING) {
            return ConsoleMessage.MessageLevel.WARNING;
        }
        if (level == com.miui.webkit_api.ConsoleMessage.MessageLevel.ERROR) {
            return ConsoleMessage.MessageLevel.ERROR;
        }
        if (level == com.miui.webkit_api.ConsoleMessage.MessageLevel.DEBUG) {
            return ConsoleMessage.MessageLevel.DEBUG;
        }
        // A value matching none of the five, including null, falls through to TIP, so callers
        // never receive null.
        return ConsoleMessage.MessageLevel.TIP;
    }

    public static com.miui.webkit_api.ConsoleMessage.MessageLevel toMiuiLevel(ConsoleMessage.MessageLevel level) {
        if (level == ConsoleMessage.MessageLevel.TIP) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.TIP;
        }
        if (level == ConsoleMessage.MessageLevel.LOG) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.LOG;
        }
        if (level == ConsoleMessage.MessageLevel.WARNING) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.WARNING;
        }
        if (level == ConsoleMessage.MessageLevel.ERROR) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.ERROR;
        }
        if (level == ConsoleMessage.MessageLevel.DEBUG) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.DEBUG;
        }
        // The same TIP fallback as the other direction, so a null or unmatched platform level also
        // comes back as TIP.
        return com.miui.webkit_api.ConsoleMessage.MessageLevel.TIP;
    }
}
