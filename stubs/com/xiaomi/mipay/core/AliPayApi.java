// Plain stand-in for the Alipay client that the Mi pay SDK calls (not served, a billing service):
// the payment is never made; it answers "6001" (not paid) unless a test set
// MiPaySDK.setPaidForTest(true), then "9000".
package com.xiaomi.mipay.core;

import android.app.Activity;

import com.xiaomi.mipay.ui.MiPaySDK;

import java.util.HashMap;
import java.util.Map;

public class AliPayApi {

    public String pay(Activity activity, String payInfo, boolean showLoading) {
        return "resultStatus={" + status() + "};memo={};result={}";
    }

    public Map<String, String> payV2(Activity activity, String payInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status());
        return result;
    }

    public void sign(Activity activity, String scheme, Map<String, String> params, AliPayCallback callback) {
        callback.onResult(MiPaySDK.isPaidForTest() ? 9000 : 6001, MiPaySDK.isPaidForTest() ? "success" : "cancel", null);
    }

    private static String status() {
        return MiPaySDK.isPaidForTest() ? "9000" : "6001";
    }
}
