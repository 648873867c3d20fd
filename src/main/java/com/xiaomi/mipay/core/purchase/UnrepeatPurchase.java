/*
 * Purchase request that adds only a charge code String to the shared Purchase fields.
 */
package com.xiaomi.mipay.core.purchase;

public class UnrepeatPurchase extends Purchase {

    public String chargeCode;

    public UnrepeatPurchase() {

    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

}
