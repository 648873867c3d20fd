/*
 * Purchase request that adds a fee value and a display name, stored as given, to the fields it
 * inherits from Purchase.
 */
package com.xiaomi.mipay.core.purchase;

public class FeePurchase extends Purchase {

    public String feeValue;
    public String displayName;

    public FeePurchase() {

    }


    public String getDisplayName() {
        return displayName;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

}
