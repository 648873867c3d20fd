/*
 * Base for login commands that send no parameters, parse no response and need no encryption setup;
 * every override here is final and returns null or false, or does nothing.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessage;

public abstract class MilinkBaseLoginRequest extends MilinkBaseRequest {

    public MilinkBaseLoginRequest(Context context, String milinkCmd) {
        super(context, milinkCmd);
    }

    @Override
    public final GeneratedMessage parseResponse(byte[] responseData) {
        return null;
    }

    @Override
    public final boolean requiresLogin() {
        return false;
    }

    @Override
    public final String buildParams() {
        return null;
    }

    @Override
    public final void initEncipher() {

    }

}
