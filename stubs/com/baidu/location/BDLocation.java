/*
 * Plain stand-in for the Baidu location SDK's result (com.baidu.location, not served; a device
 * service): a fix with its result code (a), latitude (c), longitude (d) and address (n), under the shrunk names the
 * app reads. Nothing here locates the device; a BDLocation holds what its maker sets.
 */
package com.baidu.location;

public class BDLocation {
    public int a;
    public double c;
    public double d;
    public Address n = new Address();
}
