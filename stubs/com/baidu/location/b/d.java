/*
 * Plain stand-in for the Baidu location SDK's scan scheduler (com.baidu.location.b.d, not served; a
 * device service), under the shrunk names gc's TimerCancelTask and DescendingScoreComparator use: a
 * scan b (d_3 set once it has finished; a(scan), called when its timer runs out first, ends it) and a scored entry c
 * (b its score). Nothing here scans a device.
 */
package com.baidu.location.b;

public class d {
    public static class b {
        public boolean d_3;

        public static void a(b scan) {
        }
    }

    public static class c {
        public int b;
    }
}
