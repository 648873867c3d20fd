package com.valletro.zalrivo.common.router;

/**
 * Where the nobility screen was opened from; NobilityInfoActivity receives the value as "enterSource".
 */
public enum EnterNobilitySource {
    OTHER(0),
    ROOM(1);

    public final int value;

    EnterNobilitySource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
