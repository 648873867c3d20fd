/*
 * Checks an existing visitor account by its numeric open id and app number. It is sent as
 * gamesdk.account.intl.visitor.validate or to /intlaccount/account/visitor/validate, with reply
 * parsing inherited from the visitor base.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.valletro.zalrivo.common.Constants;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.UUID;

import org.xiaomi.gamecenter.milink.msg.AbroadAccount;

public class MilinkVisitorValidateReq extends MilinkBaseVisitorRequest {

    public MilinkVisitorValidateReq(Context context, long openId) {
        super(context, "gamesdk.account.intl.visitor.validate");

        AbroadAccount.VisitorValidateReq.Builder builder = AbroadAccount.VisitorValidateReq.newBuilder();
        builder.setNonce(UUID.randomUUID().toString() + System.currentTimeMillis());
        builder.setOpenId(openId);
        // Needs MiCommplatform app info to be set before construction.
        builder.setAppNo(MiCommplatform.getInstance().getMiAppInfo().getAppId());
        builder.setClientVersion("SDK_MI_MOS_2.0.0");
        builder.setChannel(Constants.getChannel());
        builder.setOaid(oaid);
        builder.setCountry(country);
        request = builder.build();
    }

    @Override
    public final String getPath() {
        return "/intlaccount/account/visitor/validate";
    }
}
