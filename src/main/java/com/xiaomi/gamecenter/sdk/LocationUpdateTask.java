/*
 * Runnable that captures an owner and a Location and, on whatever thread runs it, passes both to
 * the owner class's static a method.
 */
package com.xiaomi.gamecenter.sdk;

import android.location.Location;

public final class LocationUpdateTask implements Runnable {
    final com.baidu.location.b.g owner;
    final Location location;

    public LocationUpdateTask(com.baidu.location.b.g owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public final void run() {
        com.baidu.location.b.g.a(owner, location);
    }
}
