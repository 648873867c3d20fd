/*
 * A MiLinkException that keeps its code and message in public fields, so SimpleNetObserver can
 * read them when handling errors.
 */
package com.valletro.zalrivo.common.base.rxjava;

import com.mi.milink.sdk.client.MiLinkException;

public class RMiLinkException extends MiLinkException {
    public int code;
    public String message;

    public RMiLinkException(int code, String message) {
        super(code, message);
        this.code = code;
        this.message = message;
    }
}
