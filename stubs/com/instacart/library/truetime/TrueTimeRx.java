// Plain stand-in for TrueTime (com.instacart.library.truetime, NTP-synced clock; not served): it
// never syncs, so it reports itself not initialized and callers keep the device clock.
package com.instacart.library.truetime;

import java.util.Date;

public class TrueTimeRx {

    public static TrueTimeRx build() {
        return new TrueTimeRx();
    }

    public static boolean isInitialized() {
        return false;
    }

    public static Date now() {
        return new Date(System.currentTimeMillis());
    }
}
