// Plain stand-in for the game-center SDK's MiLink request base
// (com.xiaomi.gamecenter.sdk.milink.MilinkBaseRequest, not served). The SDK's sign-in and order
// services are not rebuilt: execute() sends nothing and answers null, the missing response that
// every caller handles as a failed request, so no order is made and nothing is paid. The members
// are those the SDK's request classes set, read and override.
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.Encipher;

public abstract class MilinkBaseRequest {
    protected final Context context;
    protected final String cmd;
    protected GeneratedMessage request;
    protected int resultCode;
    protected Encipher encipher;
    protected MiAppInfo appEntry = new MiAppInfo();

    public MilinkBaseRequest(Context context, String cmd) {
        this.context = context;
        this.cmd = cmd;
    }

    /** Sends nothing: the service is not rebuilt, so there is no response. */
    public GeneratedMessage execute() {
        return null;
    }

    public abstract boolean requiresLogin();

    public GeneratedMessage parseProtoResponse(byte[] responseData) throws InvalidProtocolBufferException {
        return null;
    }

    public abstract GeneratedMessage parseHttpResponse(byte[] body);

    public abstract GeneratedMessage parseMilinkResponse(byte[] body) throws InvalidProtocolBufferException;

    public void initEncipher() {
    }

    public String encodeParams() {
        return null;
    }

    public abstract String getPath();
}
