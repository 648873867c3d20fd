package com.valletro.zalrivo.common.router;

/**
 * Where the recharge screen was opened from; RechargeActivity receives the value.
 */
public enum EnterRechargeSource {
    OTHERS(0),
    GIFT(1),
    NOT_ENOUGH(2),
    WALLET(3);

    public final int value;

    EnterRechargeSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
