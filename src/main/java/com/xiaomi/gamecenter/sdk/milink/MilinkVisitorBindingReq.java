/*
 * Binds a visitor account, given by its numeric open id, to a third-party account given by sns id
 * and token. The request is sent as gamesdk.account.intl.visitor.binding or to
 * /intlaccount/account/visitor/binding, and reply parsing and encipher setup come from the visitor
 * base.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.valletro.zalrivo.common.Constants;

import java.util.UUID;

import org.xiaomi.gamecenter.milink.msg.AbroadAccount;

public class MilinkVisitorBindingReq extends MilinkBaseVisitorRequest {

    public MilinkVisitorBindingReq(Context context, long openId, String snsId, String token) {
        super(context, "gamesdk.account.intl.visitor.binding");
        AbroadAccount.VisitorBindingReq.Builder builder = AbroadAccount.VisitorBindingReq.newBuilder();
        builder.setOpenId(openId);
        builder.setSnsId(snsId);
        builder.setToken(token);
        // The nonce is a random UUID followed by the current time in milliseconds.
        builder.setNonce(UUID.randomUUID().toString() + System.currentTimeMillis());
        builder.setClientVersion("SDK_MI_MOS_2.0.0");
        builder.setChannel(Constants.getChannel());
        builder.setOaid(oaid);
        builder.setCountry(country);
        request = builder.build();
    }

    @Override
    public final String getPath() {
        return "/intlaccount/account/visitor/binding";
    }
}
