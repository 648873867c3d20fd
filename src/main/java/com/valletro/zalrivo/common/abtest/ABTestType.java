/*
 * Maps numeric type values to AB test kinds: 1 resolves to ROBOT and every other value, including
 * -1, resolves to UNKNOW.
 */
package com.valletro.zalrivo.common.abtest;

public enum ABTestType {

    ROBOT(1),
    UNKNOW(-1);

    private final long typeValue;

    ABTestType(long type) {
        this.typeValue = type ;
    }

    public final long getTypeValue() {
        return typeValue;
    }

    public static ABTestType getABTestFromType(long type) {
        if(type == 1) {
            return ROBOT ;
        }
        return UNKNOW ;
    }
}
