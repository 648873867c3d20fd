/*
 * Checked exception for failed live steps; its text sits in the public message field.
 */
package com.valletro.zalrivo.livefunction.liveexception;

public class LiveException extends Exception {

    public String message;

    public LiveException(String msg) {
        this.message = msg;
    }
}
