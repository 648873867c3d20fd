/*
 * Handles QQ WAP payment by opening the pay info as a URI in an external viewer from a worker
 * thread. That thread then waits on lock until the fragment resumes, and afterwards starts a
 * result query on the UI thread. onResume releases the waiting thread through notify.
 * onCreateOrder requests pay info with an empty middle argument, and onQuery reports code 181 only
 * for "TRADE_SUCCESS".
 */
package com.xiaomi.mipay.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.xiaomi.mipay.core.PayType;

import java.util.Map;

/**
 * * @description QQ WAP渠道支付
 */
public class HyQQWapFragment extends BaseFragment {
    public final static String  TAG        = "HyQQWapFragment";
    /**
     * This empty array serves only as the monitor shared by the pay thread's wait and onResume's
     * notify.
     */
    private             byte[]  lock       = new byte[0];

    @Override
    public void onPay(final String type, final String payinfo, String extra) {
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the URI cannot be opened, code 183 is reported and the thread ends
                    // without waiting.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payinfo));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callbackErrorcode(183);
                        }
                    });
                    return;
                }
                synchronized (lock){
                    try {
                        // notify only wakes a thread that is already waiting, so this waits for
                        // the first onResume after the wait begins.
                        lock.wait();
                    } catch (InterruptedException e) {
                        // After an interrupt, code 183 is posted and the query below still runs.
                        e.printStackTrace();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(183);
                            }
                        });
                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        queryResult(type, 4000, 1000);
                    }
                });
            }
        });
        payThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void onCreateOrder(Map<String, Object> data) {
        protocol.getPayInfo(PayType.QQWAP.getPaymentName(), "",purchase.getOpenId());
    }

    @Override
    public void onQuery(String status) {
        //查询结果为成功，说明支付成功
        if (status.equals("TRADE_SUCCESS")) {
            callbackErrorcode(181);
        }

    }
}
