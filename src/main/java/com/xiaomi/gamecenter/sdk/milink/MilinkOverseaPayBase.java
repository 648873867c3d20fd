/*
 * Builds the shared BaseReq header that each overseas payment request embeds. It fills device
 * identifiers from ZSIMInfo, the user agent, channel, a fixed SDK version string, a random nonce
 * and the current time. App id, user id, open id, country and oaid are set only when non-empty, so
 * otherwise the protobuf leaves them at their defaults.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.text.TextUtils;

import com.valletro.zalrivo.common.Constants;
import com.wali.gamecenter.report.utils.ZSIMInfo;
import com.xiaomi.gamecenter.sdk.DeviceIdentity;
import com.xiaomi.gamecenter.sdk.utils.NetworkUtils;
import com.xiaomi.gamecenter.sdk.utils.VisitorID;

import java.util.Locale;
import java.util.UUID;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 * 海外 milink base
 */
public class MilinkOverseaPayBase {


    /**
     * 构建海外支付请求的公共参数
     */
    public static OrderProto.BaseReq buildBaseReq(Context ctx, String userId, String code,String appId) {
        OrderProto.BaseReq.Builder baseReqBuilder = OrderProto.BaseReq.newBuilder();
        String imei = ZSIMInfo.getSha1DeviceID(ctx);
        String imsi = String.valueOf(ZSIMInfo.getIMSI(ctx));
        String macAddress = ZSIMInfo.getMacAddress(ctx);
        String userAgent = NetworkUtils.getUserAgent();
        // Milliseconds since the epoch, sent as a decimal string; for example a value of 1234 is
        // sent as "1234".
        String formatTime = System.currentTimeMillis() + "";
        String clientType = "android";
        String simOperator = ZSIMInfo.getSIMOperator(ctx);
        String sdkVersion = "SDK_MI_MOS_2.0.0";
        String channelId = Constants.getChannel();


        baseReqBuilder.setImei(imei);
        baseReqBuilder.setImsi(imsi);
        baseReqBuilder.setMac(macAddress);
        baseReqBuilder.setUa(userAgent);
        baseReqBuilder.setClientType(clientType);
        baseReqBuilder.setCarrierInfo(simOperator);
        baseReqBuilder.setChannelId(channelId);
        baseReqBuilder.setSdkVersion(sdkVersion);
        // A fresh UUID on every call, so two headers built back to back carry different nonces.
        baseReqBuilder.setNonceStr(UUID.randomUUID().toString());
        baseReqBuilder.setTimeStamp(formatTime);
        baseReqBuilder.setPublishChannel("mi");

        if(!TextUtils.isEmpty(appId)){
            baseReqBuilder.setDevAppId(appId);
        }
        if(!TextUtils.isEmpty(userId)){
            baseReqBuilder.setUid(userId);
        }
        // The visitor id is sent as device info whether or not a user id was given.
        baseReqBuilder.setDeviceInfo(VisitorID.getInstance().getId());
        // The open id is written from code whenever userId is non-empty, whatever code itself
        // holds.
        if(!TextUtils.isEmpty(userId)){
            baseReqBuilder.setOpenId(code);
        }
        // These three fields are set to empty strings explicitly instead of being left unset.
        baseReqBuilder.setRequestFromUrl("");
        baseReqBuilder.setExtra("");
        baseReqBuilder.setRemoteIp("");
        // Country comes from the default locale; for example en_IN gives "IN". A locale with no
        // country gives an empty string, and then the field stays unset.
        String country = Locale.getDefault().getCountry();
        if (!TextUtils.isEmpty(country)) {
            baseReqBuilder.setCountry(country);
        }
        // The oaid is optional and is sent only when something has filled DeviceIdentity.oaid.
        if (!TextUtils.isEmpty(DeviceIdentity.oaid)) {
            baseReqBuilder.setOaid(DeviceIdentity.oaid);
        }
        return baseReqBuilder.build();
    }
}
