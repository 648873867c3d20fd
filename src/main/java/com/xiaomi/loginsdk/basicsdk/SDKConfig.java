/*
 * Process-wide static switches: MiSDK.init reads printLog to turn logging on or off, while test is
 * only stored and read through its accessors here.
 */
package com.xiaomi.loginsdk.basicsdk;

public class SDKConfig {

    private static boolean test;
    private static boolean printLog;

    public static final String TAG = "MiSDK";

    public static void setTest(boolean test) {
        SDKConfig.test = test;
    }

    public static boolean isTest() {
        return test;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static void setPrintLog(boolean printLog) {
        SDKConfig.printLog = printLog;
    }
}
