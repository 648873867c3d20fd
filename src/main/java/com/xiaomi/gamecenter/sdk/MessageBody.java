package com.xiaomi.gamecenter.sdk;

/**
 * Body of a MiMsg message; codeBody gives its wire (protobuf) bytes.
 */
public interface MessageBody {
    byte[] codeBody();
}
