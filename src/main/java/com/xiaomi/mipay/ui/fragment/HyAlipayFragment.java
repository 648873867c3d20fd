package com.xiaomi.mipay.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.mipay.core.AliPayApi;
import com.xiaomi.mipay.core.PayType;
import com.xiaomi.mipay.core.log.Logger;
import com.xiaomi.mipay.ui.PayResult;

import java.util.Map;

public class HyAlipayFragment extends BaseFragment {

    public static final String TAG = "HyAlipayFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected String mPayInfo = null;

    @Override
    public void onCreateOrder(Map<String, Object> info) {
        Logger.debug(TAG, "onCreateOrder " + info);
        // The open id comes from the purchase held by BaseFragment, and the reply arrives in
        // onPay.
        protocol.getPayInfo(PayType.ALI.getTypeName(), "", this.purchase.getOpenId());
    }

    @Override
    public void onPay(final String payType, final String payInfo, final String mchId) {
        Logger.debug(TAG, "准备支付宝支付中...\n" + payType + "\n" + payInfo);
        // aliApi.pay returns its result string directly, so it runs off the UI thread and each
        // outcome is posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.equals(payType, PayType.ALI.getTypeName())) {
                        if (!TextUtils.isEmpty(payInfo) && payInfo.startsWith("alipays://")) {
                            HyAlipayFragment.this.mPayInfo = payInfo;
                            signAndPay(payInfo);
                        } else {
                            // 构造PayTask 对象
                            AliPayApi aliApi = new AliPayApi();
                            String result = aliApi.pay(getActivity(), payInfo, true);
                            Logger.debug(TAG, "result from com.alipay.sdk.app.PayTask :" + result);
                            PayResult payResult = new PayResult(result);
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为9000则代表支付成功
                            if (resultStatus.equals("9000")) {
                                // 成功后再向服务端查询支付结果
                                getActivity().runOnUiThread(new Runnable(){

                                    @Override
                                    public void run() {
                                        // dialog and queryResult come from BaseFragment. They
                                        // touch the UI, so they run here on the main thread.
                                        dialog.setMessage("正在查询支付结果...");
                                        queryResult(payType, 4000, 1000);
                                    }
                                });
                            } else if (resultStatus.equals("6001")) {
                                // 用户取消
                                Logger.debug(TAG, "ali cancel  :" + result);
                                getActivity().runOnUiThread(new Runnable(){

                                    @Override
                                    public void run() {
                                        callbackErrorcode(170);
                                    }
                                });

                            } else {
                                // alipay_faild
                                getActivity().runOnUiThread(new Runnable(){

                                    @Override
                                    public void run() {
                                        callbackErrorcode(171);
                                    }
                                });
                            }
                        }
                    } else {
                        // Non-Alipay pay types are only logged, and no callback is made.
                        Logger.info(TAG, "onPay else ..." + payType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "请添加支付宝官方SDK相关的jar包");
                }
            }
        }).start();

    }

    private void signAndPay(String info) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(info));
            startActivity(intent);
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    @Override
    public void onQuery(final String info) {
        getActivity().runOnUiThread(new Runnable(){

            @Override
            public void run() {
                // Only the exact string TRADE_SUCCESS counts; null or any other status gives 171.
                if (TextUtils.equals(info, "TRADE_SUCCESS")) {
                    callbackErrorcode(169);
                } else {
                    callbackErrorcode(171);
                }
            }
        });
    }
}
