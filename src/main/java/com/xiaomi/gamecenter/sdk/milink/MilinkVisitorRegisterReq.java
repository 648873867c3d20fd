/*
 * Registers a visitor account for this device, sending the visitor id as device number along with
 * app number, client version, channel, oaid and country. It is sent as
 * gamesdk.account.intl.visitor.register or to /intlaccount/account/visitor/register; the visitor
 * base handles the replies.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.valletro.zalrivo.common.Constants;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.utils.VisitorID;

import java.util.UUID;

import org.xiaomi.gamecenter.milink.msg.AbroadAccount;

public class MilinkVisitorRegisterReq extends MilinkBaseVisitorRequest {

    public MilinkVisitorRegisterReq(Context context) {
        super(context, "gamesdk.account.intl.visitor.register");

        AbroadAccount.VisitorRegisterReq.Builder builder = AbroadAccount.VisitorRegisterReq.newBuilder();
        builder.setNonce(UUID.randomUUID().toString() + System.currentTimeMillis());
        builder.setDeviceNo(VisitorID.getInstance().getId());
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
        return "/intlaccount/account/visitor/register";
    }
}
