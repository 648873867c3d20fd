// Replacement for the KS3 storage SDK (com.ksyun.ks3, not served): why an upload failed.
package com.ksyun.ks3.exception;

public class Ks3Error {
    private final String message;

    public Ks3Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Ks3Error(" + message + ")";
    }
}
