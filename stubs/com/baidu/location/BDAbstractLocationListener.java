/*
 * Plain stand-in for the Baidu location SDK's listener (com.baidu.location, not served): a(fix) is
 * the callback for a location result, under the shrunk name the app overrides.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void a(BDLocation location);
}
