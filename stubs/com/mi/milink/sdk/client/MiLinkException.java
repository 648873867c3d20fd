// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): a failed send.
package com.mi.milink.sdk.client;

public class MiLinkException extends Exception {
    private final int errorCode;

    public MiLinkException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
