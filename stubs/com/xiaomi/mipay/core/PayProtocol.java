// Plain stand-in for the Mi pay SDK's client of the payment server (com.xiaomi.mipay, not served, a
// billing service). Every order it makes stays unpaid: getPayInfo hands back an empty pay info and
// a query answers "WAIT_BUYER_PAY", unless a test set MiPaySDK.setPaidForTest(true).
package com.xiaomi.mipay.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mipay.core.purchase.Purchase;
import com.xiaomi.mipay.ui.MiPaySDK;

import java.util.HashMap;

public class PayProtocol {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Purchase purchase;
    private PayListener listener;

    public PayProtocol(Activity activity, Purchase purchase) {
        this.purchase = purchase;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void createOrder() {
        post(() -> listener.onCreateOrder(new HashMap<>()));
    }

    public void getPayInfo(String payment, String openId) {
        getPayInfo(payment, "", openId);
    }

    public void getPayInfo(String payment, String sign, String openId) {
        post(() -> listener.onPay(payment, "", ""));
    }

    public void query(String payment) {
        post(() -> listener.onQuery(MiPaySDK.isPaidForTest() ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY"));
    }

    public void signContract(String payment, String openId, boolean sign) {
        post(() -> listener.onPay(payment, "{}", ""));
    }

    public void queryContract(String payment, String openId) {
        post(() -> listener.onQuery("UNSIGNED"));
    }

    public void cancelAllRequest() {
        handler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable answer) {
        if (listener != null) {
            handler.post(answer);
        }
    }
}
