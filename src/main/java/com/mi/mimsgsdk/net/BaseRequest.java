/*
 * Base for requests that carry a protobuf message payload and a 10-second timeout.
 */
package com.mi.mimsgsdk.net;

import com.google.protobuf.GeneratedMessage;

public abstract class BaseRequest {

    private int timeout = 10000;//连接超时  10s


    // 请求包体
    protected GeneratedMessage payload;
}
