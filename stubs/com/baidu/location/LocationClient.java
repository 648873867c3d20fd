/*
 * Plain stand-in for the Baidu location SDK's client (com.baidu.location, not served; a device
 * service): register (a(listener)), unregister (b(listener)), options (a(option)), start (a()) and
 * stop (b()), under the shrunk names the app calls. Nothing here locates the device, so no fix is
 * delivered to the listeners.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void a(BDAbstractLocationListener listener) {
    }

    public void b(BDAbstractLocationListener listener) {
    }

    public void a(LocationClientOption option) {
    }

    public void a() {
    }

    public void b() {
    }
}
