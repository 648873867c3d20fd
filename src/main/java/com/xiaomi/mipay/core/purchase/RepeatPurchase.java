/*
 * Purchase request with a charge code and an amount; the amount is kept in the field spelled
 * amout, read with getAmout and set with setAmout.
 */
package com.xiaomi.mipay.core.purchase;

public class RepeatPurchase extends Purchase {

    public String chargeCode;
    public String amout;

    public RepeatPurchase() {

    }

    public String getAmout() {
        return amout;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setAmout(String amout) {
        this.amout = amout;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }
}
