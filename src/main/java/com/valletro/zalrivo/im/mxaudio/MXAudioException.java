/*
 * Checked exception carrying an integer code; the recorder uses -1, -2, -3, -4 and -115, and
 * isAudioFocusFailed tests for -115.
 */
package com.valletro.zalrivo.im.mxaudio;

public class MXAudioException extends Exception {

    private final int code;

    public MXAudioException(int code, String message) {
        super(message);
        this.code = code;
    }

    public MXAudioException(int code, Throwable e) {
        super(e);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final boolean isAudioFocusFailed() {
        return code == -115;
    }

}
