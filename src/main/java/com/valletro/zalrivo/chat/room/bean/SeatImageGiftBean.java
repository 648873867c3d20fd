/*
 * `compareTo` always returns 0, so every instance ranks equal to any other.
 */
package com.valletro.zalrivo.chat.room.bean;

public class SeatImageGiftBean implements Comparable {
    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
