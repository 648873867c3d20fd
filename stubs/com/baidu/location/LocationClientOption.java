/*
 * Plain stand-in for the Baidu location SDK's options (com.baidu.location, not served): the mode
 * (a(mode)), address type (b), and the two flags the app sets (t, c), under the shrunk names the
 * app uses.
 */
package com.baidu.location;

public class LocationClientOption {
    public String b;
    public boolean t;
    public boolean c;

    public void a(LocationMode mode) {
    }

    public enum LocationMode {
        Battery_Saving
    }
}
