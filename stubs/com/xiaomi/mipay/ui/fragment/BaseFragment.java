// Stand-in for the Mi pay SDK's channel base (com.xiaomi.mipay, not served, a billing service),
// built like the SDK's own ContractFragment: reads the purchase that PayManager or MiPaySDK put in
// the "_bundle" extra, has the order made by PayProtocol (a stand-in that leaves it unpaid), lets
// the channel pay, and answers the caller's PayResultCallback once.
package com.xiaomi.mipay.ui.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.xiaomi.mipay.core.PayAppInfo;
import com.xiaomi.mipay.core.PayListener;
import com.xiaomi.mipay.core.PayProtocol;
import com.xiaomi.mipay.core.config.ResultCode;
import com.xiaomi.mipay.core.log.Logger;
import com.xiaomi.mipay.core.purchase.Purchase;
import com.xiaomi.mipay.ui.CallModel;
import com.xiaomi.mipay.ui.DefaultProgressDialog;
import com.xiaomi.mipay.ui.IProgressView;
import com.xiaomi.mipay.ui.PayActivity;
import com.xiaomi.mipay.ui.PayResultCallback;

import java.util.Map;

public class BaseFragment extends Fragment implements PayListener {
    private static final String TAG = "BaseFragment";
    /** Result codes that mean the payment went through. */
    private static final int[] SUCCESS_CODES = {141, 169, 181, 195};

    public IProgressView progressView;
    protected PayProtocol protocol;
    protected Purchase purchase;
    protected ProgressDialog dialog;
    private long callId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getActivity().getIntent().getBundleExtra("_bundle");
        PayAppInfo appInfo = bundle == null ? null : (PayAppInfo) bundle.getSerializable("_appinfo");
        if (appInfo == null) {
            return;
        }
        callId = appInfo.getCallId();
        purchase = (Purchase) bundle.getSerializable("_purchase");
        protocol = new PayProtocol(getActivity(), purchase);
        protocol.setListener(this);
        if (progressView == null) {
            progressView = new DefaultProgressDialog(getActivity());
        }
        dialog = progressView.createDialog();
        dialog.setMessage("正在创建订单...");
        dialog.setCancelable(true);
        dialog.setOnCancelListener(d -> callbackErrorcode(170));
        showDialog();
        protocol.createOrder();
    }

    protected void showDialog() {
        if (getActivity() != null && !getActivity().isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dismissDialog() {
        if (getActivity() != null && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Asks the pay server for the order's state; the answer comes to onQuery. */
    protected void queryResult(String payType, long timeout, long interval) {
        protocol.query(payType);
    }

    public void callbackErrorcode(int code) {
        callbackErrorcode(code, true);
    }

    public void callbackErrorcode(int code, boolean finish) {
        if (protocol != null) {
            protocol.cancelAllRequest();
        }
        dismissDialog();
        Logger.debug(TAG, "callback code :" + code + " : " + ResultCode.errorMap.get(code));
        PayResultCallback callback = CallModel.pop(callId);
        if (callback != null) {
            boolean success = false;
            for (int successCode : SUCCESS_CODES) {
                success |= successCode == code;
            }
            if (success) {
                callback.onSuccess(purchase.getCpOrderId());
            } else {
                callback.onError(code, ResultCode.errorMap.get(code));
            }
        }
        if (finish && getActivity() instanceof PayActivity) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onNetError() {
        callbackErrorcode(3060);
    }

    @Override
    public void onError(int errCode) {
        callbackErrorcode(errCode);
    }

    @Override
    public void onCreateOrder(Map<String, Object> info) {
        dialog.setMessage("正在获取支付信息...");
    }

    @Override
    public void onPay(String payType, String payInfo, String extra) {
        callbackErrorcode(9000);
    }

    @Override
    public void onQuery(String status) {
        dismissDialog();
    }

    /** The stand-in server hands out no sessions. */
    @Override
    public void onSession(String session) {
    }
}
