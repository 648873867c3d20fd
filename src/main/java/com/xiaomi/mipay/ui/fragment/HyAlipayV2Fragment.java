/*
 * Picks an Alipay payment route for an order and runs the Alipay SDK payment off the UI thread.
 * onCreateOrder reads the assigned payment from purchase and the "ALIV2CONTRACT" flag in the order
 * data. It then either asks protocol for pay info straight away or lets the user choose in a
 * ConstractPayDialog. onPay gets a pay info string, calls payV2 on a worker thread and posts the
 * outcome back to the UI thread. Status 9000 starts a result query, 6001 reports code 185, and any
 * other status reports 171. The purchase, protocol and dialog members come from the superclass.
 */
package com.xiaomi.mipay.ui.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.xiaomi.mipay.core.AliPayApi;
import com.xiaomi.mipay.core.log.Logger;
import com.xiaomi.mipay.ui.ConstractPayDialog;
import com.xiaomi.mipay.ui.PayResult;

import java.util.Map;

public class HyAlipayV2Fragment extends HyAlipayFragment {
    @Override
    public void onCreateOrder(Map<String, Object> data) {
        // A non-empty assigned payment fixes the route below; an empty one leads to the choice
        // dialog when contract support is known.
        if (!TextUtils.isEmpty(purchase.getAssignPayment())) {
            Logger.debug("HyAlipayFragment", "assign pay " + purchase.getAssignPayment());
            if (TextUtils.equals(purchase.getAssignPayment(), "ALIV2APP")) {
                protocol.getPayInfo("ALIV2APP", purchase.getOpenId());
            } else if (TextUtils.equals(purchase.getAssignPayment(), "ALIV2CONTRACT")) {
                // Without the flag there is no contract information, so the order falls back to
                // plain app payment.
                if (data.containsKey("ALIV2CONTRACT")) {
                    Logger.debug("HyAlipayFragment", "data contains ALIV2CONTRACT");
                    // The cast unboxes the value, so it must be an Integer. Values other than 1
                    // and 0 match no case, and then no pay info is requested.
                    int supportContract = (int) data.get("ALIV2CONTRACT");
                    switch (supportContract) {
                        case 1:
                            dismissDialog();
                            // Support value 1 requests app pay info with the extra "sign"
                            // argument.
                            protocol.getPayInfo("ALIV2APP",
                                    "sign",
                                    purchase.getOpenId());
                            break;
                        case 0:
                            dismissDialog();
                            // Support value 0 dismisses the dialog and shows it again before
                            // requesting contract pay info.
                            showDialog();
                            protocol.getPayInfo("ALIV2CONTRACT",
                                    purchase.getOpenId());
                            break;
                    }
                } else {
                    Logger.debug("HyAlipayFragment", "data not contains ALIV2CONTRACT");
                    protocol.getPayInfo("ALIV2APP",
                            purchase.getOpenId());
                    return;
                }
            } else {
                // Any assigned payment other than the two Alipay names is reported with code 9000.
                callbackErrorcode(9000);
                return;
            }
        } else {
            Logger.debug("HyAlipayFragment", "common pay ");
            // With no assigned payment, the flag picks the dialog mode: 1 gives mode 1, 0 gives
            // mode 2, and other values show nothing.
            if (data.containsKey("ALIV2CONTRACT")) {
                int supportContract = (int) data.get("ALIV2CONTRACT");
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
                protocol.getPayInfo("ALIV2APP",
                        purchase.getOpenId());
            }
        }
    }


    private void showPayDialog(int mode) {
        // No dialog is built for an activity that is gone or finishing, because a window cannot be
        // attached to it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ConstractPayDialog dialog = new ConstractPayDialog(getActivity(),
                mode, 2);
        // Each button maps to one request: sign-then-pay as app pay with the sign string, contract
        // pay, or plain app pay.
        dialog.setCallBack(new ConstractPayDialog.ICallBack() {
            @Override
            public void onSignPay(String sign) {
                protocol.getPayInfo("ALIV2APP",
                        sign,
                        purchase.getOpenId());
            }

            @Override
            public void onContractPay() {
                protocol.getPayInfo("ALIV2CONTRACT",
                        purchase.getOpenId());
            }

            @Override
            public void onNormalPay() {
                protocol.getPayInfo("ALIV2APP",
                        purchase.getOpenId());
            }
        });
        // Dismissing the dialog by cancel reports code 170, so the caller still gets a result.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callbackErrorcode(170);
            }
        });
        dialog.show();
    }

    @Override
    public void onPay(final String type, final String payinfo,final String extra) {
        Logger.debug("HyAlipayFragment", "准备支付宝支付中...\n" + type + "\n"
                + payinfo);
        dismissDialog();
        // payV2 blocks until Alipay returns, so it runs here and every branch hops back with
        // runOnUiThread.
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown in this block is only logged, with a message about the
                // Alipay SDK jar, and no error code is reported.
                try {
                    AliPayApi alipay = new AliPayApi();
                    Map<String, String> result = alipay.payV2(getActivity(),payinfo,true);
                    Logger.debug("HyAlipayFragment", "payV2 result from com.alipay.sdk.app.PayTask :" + result);
                    final PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Status 9000 alone does not settle the order; queryResult asks
                                // the server, and its arguments are passed through unchanged.
                                dialog.setMessage("正在查询支付结果...");
                                queryResult(type, 4000, 1000);
                            }
                        });
                    } else if (resultStatus.equals("6001")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(185);
                            }
                        });

                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(171);
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("HyAlipayFragment", "请添加支付宝官方SDK相关的jar包");
                }
            }
        });
        payThread.start();
    }
}
