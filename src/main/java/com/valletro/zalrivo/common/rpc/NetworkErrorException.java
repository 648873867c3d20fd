/*
 * Unchecked exception that sendPacketChecked throws when the device has no network connection.
 */
package com.valletro.zalrivo.common.rpc;

/**
 * 网络错误
 *
 */
public class NetworkErrorException extends RuntimeException{

    public NetworkErrorException(String msg) {
        super(msg);
    }
}
