// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): what PayManager hands the pay screen.
package com.xiaomi.mipay.core;

import java.io.Serializable;

public class PayAppInfo implements Serializable {
    private String appid;
    private String appkey;
    private long callId;
    private int payType;
    private String[] paymentList;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String[] getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(String[] paymentList) {
        this.paymentList = paymentList;
    }
}
