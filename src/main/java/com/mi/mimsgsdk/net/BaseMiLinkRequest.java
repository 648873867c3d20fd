/*
 * Generic base for requests typed by protobuf request and response messages. It holds a command
 * name fixed at construction and a 10-second timeout.
 */
package com.mi.mimsgsdk.net;

import com.google.protobuf.GeneratedMessage;

public abstract class BaseMiLinkRequest<Req extends GeneratedMessage, Rsp extends GeneratedMessage> {

    private int timeout = 10000;//连接超时 10s

    // protobuf servlet 地址：
    private final String command;

    public BaseMiLinkRequest(final String command) {
        this.command = command;
    }
}
