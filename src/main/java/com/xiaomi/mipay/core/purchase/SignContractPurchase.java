/*
 * Purchase request with a charge code and a sign flag; mSign is false until setSign changes it,
 * and isSign returns it.
 */
package com.xiaomi.mipay.core.purchase;

public class SignContractPurchase extends Purchase {

    public boolean mSign;
    public String chargeCode;

    public String getChargeCode() {
        return chargeCode;
    }

    public boolean isSign() {
        return mSign;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public void setSign(boolean sign) {
        this.mSign = sign;
    }
}
