// Plain stand-in for the MiGameCenter SDK's payment entry (com.xiaomi.gamecenter.sdk.MiCommplatform,
// not served; a billing service is not rebuilt). Every payment answers unpaid: the listener gets a
// response with code PAY_NOT_DONE for the product that was asked for.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.PayResponseInfo;

public class MiCommplatform {
    /** The code of a payment that was not made. */
    public static final int PAY_NOT_DONE = -1;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    /** The app's id and key for the SDK; the app hands it none, so they stay unset. */
    private final MiAppInfo miAppInfo = new MiAppInfo();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public MiAppInfo getMiAppInfo() {
        return miAppInfo;
    }

    public void miUniPayNoNeedLogin(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener,
                                    String appId, String appKey, String paymentAppId, String channel) {
        PayResponseInfo response = new PayResponseInfo();
        response.setCode(PAY_NOT_DONE);
        response.setMsg("not paid");
        response.setCpOrderId(buyInfo.getCpOrderId());
        response.setCpUserInfo(buyInfo.getCpUserInfo());
        response.setProductCode(buyInfo.getProductCode());
        response.setQuantity(String.valueOf(buyInfo.getCount()));
        activity.runOnUiThread(() -> listener.finishPayProcess(response));
    }
}
