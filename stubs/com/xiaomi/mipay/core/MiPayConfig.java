// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): its switches.
package com.xiaomi.mipay.core;

public class MiPayConfig {
    private static boolean printLog;
    private static boolean test;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setTest(boolean isTest) {
        test = isTest;
    }

    public static boolean isTest() {
        return test;
    }
}
