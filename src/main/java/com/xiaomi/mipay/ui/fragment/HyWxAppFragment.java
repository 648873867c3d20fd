/*
 * Drives WeChat app payment. onCreateOrder picks plain app pay, sign-then-pay or contract pay from
 * the assigned payment and the "WXCONTRACTAPP" flag, and may ask the user in a ConstractPayDialog.
 * onPay hands the pay info to WXPayApi, and the outcome returns as a local "action_PAY_RESULT"
 * broadcast carrying a PayResp under "result". The receiver is registered in onCreate and
 * unregistered in onDestroy, so results are handled only between those calls. Success starts a
 * query, whose status onQuery maps to 195 or 197; cancel reports 196 and failure 197.
 */
package com.xiaomi.mipay.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.xiaomi.mipay.core.PayResp;
import com.xiaomi.mipay.core.PayType;
import com.xiaomi.mipay.core.WXPayApi;
import com.xiaomi.mipay.core.log.Logger;
import com.xiaomi.mipay.ui.ConstractPayDialog;

import java.util.Map;

/**
 * * @description 微信支付渠道获得支付信息
 */
public class HyWxAppFragment extends BaseFragment {
    public final static String TAG = "HyWxAppFragment";
    /**
     * Both of these are set in onCreate, which must run before registerReceiver and onDestroy use
     * them.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private WXPayResultReceiver mWxPayEntryReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mWxPayEntryReceiver = new WXPayResultReceiver();
        registerReceiver();
    }

    @Override
    public void onCreateOrder(Map<String, Object> data) {
        super.onCreateOrder(data);
        Logger.debug(TAG, "onCreateOrder " + data);
        if (!TextUtils.isEmpty(purchase.getAssignPayment())) {
            Logger.debug(TAG, "assign pay " + purchase.getAssignPayment());
            if (TextUtils.equals(purchase.getAssignPayment(), "WXAPP")) {
                protocol.getPayInfo(PayType.WXAPP.getPaymentName(), purchase.getOpenId());
            } else if (TextUtils.equals(purchase.getAssignPayment(), "WXCONTRACTAPP")) {
                // Without the flag, the contract assignment falls back to plain WXAPP payment.
                if (data.containsKey("WXCONTRACTAPP")) {
                    Logger.debug(TAG, "data contains WXCONTRACTAPP");
                    // The value must be an Integer; values other than 1 and 0 request nothing.
                    int supportContract = (int) data.get("WXCONTRACTAPP");
                    switch (supportContract) {
                        case 1:
                            dismissDialog();
                            protocol.getPayInfo(PayType.WXAPP.getPaymentName(),
                                    "sign",
                                    purchase.getOpenId());
                            break;
                        case 0:
                            dismissDialog();
                            showDialog();
                            protocol.getPayInfo("WXCONTRACTAPP",
                                    purchase.getOpenId());
                            break;
                    }
                } else {
                    Logger.debug(TAG, "data not contains WXCONTRACTAPP");
                    protocol.getPayInfo(PayType.WXAPP.getPaymentName(),
                            purchase.getOpenId());
                }
            } else {
                // An unrecognised assigned payment is reported with code 9000.
                callbackErrorcode(9000);
            }
        } else {
            Logger.debug(TAG, "common pay ");
            // With no assigned payment, flag value 1 shows dialog mode 1 and 0 shows mode 2.
            if (data.containsKey("WXCONTRACTAPP")) {
                int supportContract = (int) data.get("WXCONTRACTAPP");
                switch (supportContract) {
                    case 1:
                        dismissDialog();
                        showPayDialog(1);
                        break;
                    case 0:
                        dismissDialog();
                        showPayDialog(2);
                        break;
                }
            } else {
                protocol.getPayInfo(PayType.WXAPP.getPaymentName(), purchase.getOpenId());
            }
        }
    }

    private void showPayDialog(int mode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // This matches the Alipay dialog except for the last argument, and a cancel here reports
        // 196.
        ConstractPayDialog dialog = new ConstractPayDialog(getActivity(), mode, 1);
        dialog.setCallBack(new ConstractPayDialog.ICallBack() {
            @Override
            public void onSignPay(String sign) {
                protocol.getPayInfo(PayType.WXAPP.getPaymentName(),
                        sign,
                        purchase.getOpenId());
            }

            @Override
            public void onContractPay() {
                protocol.getPayInfo("WXCONTRACTAPP",
                        purchase.getOpenId());
            }

            @Override
            public void onNormalPay() {
                protocol.getPayInfo(PayType.WXAPP.getPaymentName(),
                        purchase.getOpenId());
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callbackErrorcode(196);
            }
        });
        dialog.show();
    }

    @Override
    public void onPay(String type, String payinfo, String extra) {
        // 准备拉微信支付的界面
        try {
            // sendReq only launches WeChat; the outcome arrives later through WXPayResultReceiver.
            WXPayApi.getInstance().sendReq(payinfo);
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackErrorcode(197);
                }
            });
        } finally {
            // The dialog is dismissed both after a launch and after a failure.
            dismissDialog();
        }
    }

    class WXPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug(TAG, "接收到微信支付回调的广播");
            // A missing extra, or a fragment no longer attached to an activity, drops the
            // broadcast without any callback.
            PayResp payResp = (PayResp) intent.getSerializableExtra("result");
            if (payResp != null && getActivity() != null) {
                PayResp.Result result = payResp.getResult();
                if (result == PayResp.Result.SUCCESS) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog();
                            dialog.setMessage("正在查询支付结果...");
                            // The query always uses the WXAPP payment name, even when contract pay
                            // info was requested.
                            queryResult(PayType.WXAPP.getPaymentName(), 4000, 1000);
                        }
                    });

                } else if (result == PayResp.Result.CANCEL) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callbackErrorcode(196);
                        }
                    });

                } else if (result == PayResp.Result.FAIL) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callbackErrorcode(197);
                        }
                    });

                }

            }

        }

    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts sent locally with this exact action string reach the receiver.
        intentFilter.addAction("action_PAY_RESULT");
        mLocalBroadcastManager.registerReceiver(mWxPayEntryReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销微信支付结果广播接收器
        mLocalBroadcastManager.unregisterReceiver(mWxPayEntryReceiver);
    }

    @Override
    public void onQuery(String status) {
        // TextUtils.equals treats a null status as unequal, so null reports 197 like any other
        // non-success status.
        super.onQuery(status);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(status, "TRADE_SUCCESS")) {
                    callbackErrorcode(195);
                } else{
                    callbackErrorcode(197);
                }
            }
        });
    }

}
