package com.valletro.upgrade.zalrivo.network;

/**
 * Outcome of a Connection request: OK with a body, or IO_ERROR (any failure, retried).
 */
public enum NetworkSuccessStatus {
    OK,
    IO_ERROR
}
