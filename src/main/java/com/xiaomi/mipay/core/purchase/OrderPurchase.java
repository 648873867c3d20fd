/*
 * Purchase request identified by miOrderId, with a fee value and a display name, all Strings
 * stored unchanged. SZFOrderPurchase extends this class, so changes to these fields also reach
 * that subtype.
 */
package com.xiaomi.mipay.core.purchase;

/**
 * Order Pay Purchase
 */
public class OrderPurchase extends Purchase {

    public String miOrderId;
    public String feeValue;
    public String displayName;

    public OrderPurchase() {

    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public String getMiOrderId() {
        return miOrderId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public void setMiOrderId(String miOrderId) {
        this.miOrderId = miOrderId;
    }
}
