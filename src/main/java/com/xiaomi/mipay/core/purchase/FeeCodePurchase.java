/*
 * Purchase request that carries a charge code and a fee value, both Strings that the setters store
 * without checks.
 */
package com.xiaomi.mipay.core.purchase;

public class FeeCodePurchase extends Purchase {

    public String chargeCode;
    public String feeValue;

    public String getChargeCode() {
        return chargeCode;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }
}
