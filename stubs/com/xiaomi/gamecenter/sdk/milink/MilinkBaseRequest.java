// Plain stand-in for the game-center SDK's MiLink request base
// (com.xiaomi.gamecenter.sdk.milink.MilinkBaseRequest, not served). The SDK's sign-in and order
// services are not rebuilt: execute() sends nothing and answers null, the missing response that
// every caller handles as a failed request, so no order is made and nothing is paid. The members
// are those the SDK's request classes set, read and override.
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.sdk.DeviceIdentity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.Encipher;

import java.util.Locale;

public abstract class MilinkBaseRequest {
    protected final Context context;
    protected final String cmd;
    protected GeneratedMessage request;
    protected int resultCode;
    protected Encipher encipher;
    protected MiAppInfo appEntry = MiCommplatform.getInstance().getMiAppInfo();
    /** The advertising id (empty when unknown) and the device's country, sent with account requests. */
    protected String oaid = TextUtils.isEmpty(DeviceIdentity.oaid) ? "" : DeviceIdentity.oaid;
    protected String country = Locale.getDefault().getCountry();

    public MilinkBaseRequest(Context context, String cmd) {
        this.context = context;
        this.cmd = cmd;
    }

    /** Sends nothing: the service is not rebuilt, so there is no response. */
    public GeneratedMessage execute() {
        return null;
    }

    public boolean requiresLogin() {
        return false;
    }

    public boolean isVisitorRequest() {
        return false;
    }

    public GeneratedMessage parseProtoResponse(byte[] responseData) throws InvalidProtocolBufferException {
        return null;
    }

    public GeneratedMessage parseResponse(byte[] responseData) {
        return null;
    }

    public abstract GeneratedMessage parseHttpResponse(byte[] body);

    public abstract GeneratedMessage parseMilinkResponse(byte[] body) throws InvalidProtocolBufferException;

    public void initEncipher() {
    }

    public void ensureEncipher() {
    }

    public String encodeParams() {
        return null;
    }

    public String buildParams() {
        return null;
    }

    public abstract String getPath();
}
