package com.xiaomi.gamecenter.sdk;

import app.device.util.Md5Util;

/**
 * Names a user's key from his id (the voice-match preferences file): the MD5 hex of the text.
 */
public final class aqc {
    public static String a(String text) {
        return Md5Util.md5Text(text);
    }
}
