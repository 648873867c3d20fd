/*
 * Checked exception that carries an integer error code along with either a message or a cause. The
 * recorder and focus code use it to report failures to their listeners.
 */
package com.xiaomi.channel.common.audio;

public class AudioException extends Exception {
    private final int errorCode;

    public static final int ERROR_CODE_FOCUS_LOSS = -116;
    public static final int ERROR_CODE_REQUEST_FOCUS_FAILED = -115;

    public AudioException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * True only for ERROR_CODE_FOCUS_LOSS; any other code, including the recorder's own codes,
     * gives false.
     */
    public boolean isFocusLoss() {
        return getErrorCode() == ERROR_CODE_FOCUS_LOSS;
    }

    public boolean isRequestFocusFailed() {
        return getErrorCode() == ERROR_CODE_REQUEST_FOCUS_FAILED;
    }

    public AudioException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
