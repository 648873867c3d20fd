/*
 * Builds the visitor-flow login request, which sends a third-party open id and session token to
 * get an account. It is sent as gamesdk.account.intl.login or to /intlaccount/account/login. It
 * keeps the base class's HTTP parsing but overrides the Milink parser, reading the reply as
 * AccountRsp and storing its retCode in resultCode.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.common.Constants;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.utils.VisitorID;

import java.util.UUID;

import org.xiaomi.gamecenter.milink.msg.AbroadAccount;

public class MilinkUserLoginReq extends MilinkBaseVisitorRequest {

    public MilinkUserLoginReq(Context context, String openId, String sessionId) {
        super(context, "gamesdk.account.intl.login");
        AbroadAccount.UserLoginReq.Builder builder = AbroadAccount.UserLoginReq.newBuilder();
        // The app number comes from the platform singleton, which must already hold app info when
        // this constructor runs.
        builder.setAppNo(MiCommplatform.getInstance().getMiAppInfo().getAppId());
        builder.setSnsId(openId);
        builder.setToken(sessionId);
        // The nonce is a random UUID with the current millisecond time appended, so it differs
        // from one request to the next.
        builder.setNonce(UUID.randomUUID().toString() + System.currentTimeMillis());
        builder.setDeviceNo(VisitorID.getInstance().getId());
        builder.setClientVersion("SDK_MI_MOS_2.0.0");
        builder.setChannel(Constants.getChannel());
        // oaid and country are inherited fields, read at construction time.
        builder.setOaid(oaid);
        builder.setCountry(country);
        request = builder.build();
    }

    @Override
    public final GeneratedMessage parseMilinkResponse(byte[] body)
            throws InvalidProtocolBufferException {
        AbroadAccount.AccountRsp accountRsp = AbroadAccount.AccountRsp.parseFrom(body);
        if(accountRsp != null){
            resultCode = accountRsp.getRetCode();
        }
        return accountRsp;
    }

    @Override
    public final String getPath() {
        return "/intlaccount/account/login";
    }
}
