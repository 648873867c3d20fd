package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.os.Process;

/**
 * Whether the app runs in a second user space (a user other than the owner, user 0).
 */
public final class SecureSpaceChecker {
    private static final int PER_USER_RANGE = 100000;

    public static boolean isInSecureSpace(Context context) {
        return Process.myUid() / PER_USER_RANGE != 0;
    }
}
