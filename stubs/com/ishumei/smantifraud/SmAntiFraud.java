// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud, not served): a device risk
// fingerprint service. Plain stand-in: it is set up, but has no fingerprint to give (empty id).
package com.ishumei.smantifraud;

import android.content.Context;

public final class SmAntiFraud {
    private SmAntiFraud() {
    }

    public static void create(Context context, SmOption option) {
    }

    public static String getDeviceId() {
        return "";
    }

    public static final class SmOption {
    }
}
