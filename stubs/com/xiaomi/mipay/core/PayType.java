// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): the payment channels its callers name.
package com.xiaomi.mipay.core;

public enum PayType {
    ALI(1, "ALIPAY", "ALIAPP"),
    WXAPP(2, "WXAPP", "WXAPP"),
    WXWAP(3, "WXWAP", "WXMWEB"),
    WXSCAN(4, "WXSCAN", "WXNATIVE"),
    QQWAP(5, "QQWAP", "QQWAP"),
    ALIV2APP(6, "ALIV2APP", "ALIV2APP");

    private final int value;
    private final String typeName;
    private final String paymentName;

    PayType(int value, String typeName, String paymentName) {
        this.value = value;
        this.typeName = typeName;
        this.paymentName = paymentName;
    }

    public int getValue() {
        return value;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPaymentName() {
        return paymentName;
    }
}
