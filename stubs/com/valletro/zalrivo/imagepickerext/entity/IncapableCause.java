// Stand-in for the image picker extension library (not served): why a picker refuses an item.
package com.valletro.zalrivo.imagepickerext.entity;

public class IncapableCause {
    private final String mMessage;

    public IncapableCause(String message) {
        this.mMessage = message;
    }

    public String getMMessage() {
        return mMessage;
    }
}
