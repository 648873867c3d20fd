// Plain stand-in for the Mi pay SDK's entry (com.xiaomi.mipay, not served, a billing service).
// aliPay and wxPay open the SDK's own pay screen (PayActivity) with the purchase; its stand-in
// server and pay clients leave every payment unpaid. Only a test's own call to
// setPaidForTest(true) lets a payment go through.
package com.xiaomi.mipay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.mipay.core.AppInfo;
import com.xiaomi.mipay.core.PayAppInfo;
import com.xiaomi.mipay.core.PayType;
import com.xiaomi.mipay.core.purchase.Purchase;

public class MiPaySDK {
    private static final MiPaySDK INSTANCE = new MiPaySDK();
    private static boolean paidForTest;
    private String appId;
    private String appKey;

    public static MiPaySDK getInstance() {
        return INSTANCE;
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static boolean isPaidForTest() {
        return paidForTest;
    }

    public void init(Context context, String appId, String appKey, AppInfo appInfo) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void aliPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        startPay(activity, purchase, callback, PayType.ALI);
    }

    public void wxPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        startPay(activity, purchase, callback, PayType.WXAPP);
    }

    private void startPay(Activity activity, Purchase purchase, PayResultCallback callback, PayType payType) {
        PayAppInfo appInfo = new PayAppInfo();
        appInfo.setAppid(appId);
        appInfo.setAppkey(appKey);
        appInfo.setCallId(CallModel.add(callback));
        appInfo.setPayType(payType.getValue());
        Bundle bundle = new Bundle();
        bundle.putSerializable("_appinfo", appInfo);
        bundle.putSerializable("_purchase", purchase);
        activity.startActivity(new Intent(activity, PayActivity.class).putExtra("_bundle", bundle));
        activity.overridePendingTransition(0, 0);
    }
}
