/*
 * Plain stand-in for the Baidu location SDK's GNSS location service (com.baidu.location.b.g, not served;
 * a device service), under the shrunk names gc's GnssNavigationDispatcher and LocationUpdateTask call:
 * a() the one instance, o whether its navigation listening is on, c() stops it, a(owner, location) takes
 * a location. Nothing here listens to a device, so o stays false and a location is not handed on.
 */
package com.baidu.location.b;

import android.location.Location;

public class g {
    private static final g instance = new g();

    public boolean o;

    public static g a() {
        return instance;
    }

    public void c() {
    }

    public static void a(g owner, Location location) {
    }
}
