package com.xiaomi.loginsdk.sdk.protocol;

/**
 * Request method for server
 * 
 */
public enum MessageMethod {
    /**
     * HTTP verb used when sending a request to the server.
     */
    GET, POST;
}
