/*
 * Holds a single time window in milliseconds, fixed once through the constructor.
 */
package com.valletro.zalrivo.common.utils.throat;

public class SingleTimeWindowThroatter<T> {
    //仅允许一次操作的最小间隔
    private long windowMillis;

    public SingleTimeWindowThroatter(long windowMillis) {
        this.windowMillis = windowMillis;
    }


}
