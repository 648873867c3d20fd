package com.valletro.upgrade.zalrivo.network;

/**
 * Result of a network request
 *
 */
public class RequestResult {
    /**
     * Request Status
     */
    public NetworkSuccessStatus status;
    /**
     * Request Content
     */
    public String content;
}
