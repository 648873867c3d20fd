/*
 * Carries one native event to processEvent: who is the request key, code and msg feed onError, and
 * features feeds afterExtract.
 */
package com.solrovik.voicelibrary;

/**
 *  native到java层的参数封装
 */
public class NativeParams {
    public int who;
    public int code;
    public String msg;
    public double[] features;

    public NativeParams(int who, int code, String msg, double[] features) {
        this.who = who;
        this.code = code;
        this.msg = msg;
        this.features = features;
    }

    /**
     * Defaults to key 0, an empty message and no features.
     */
    public NativeParams() {
        this.who = 0;
        this.code = 0;
        this.msg = "";
        this.features = null;
    }

}
