/*
 * Headless fragment that reads a request bundle from its activity's intent, starts either a
 * contract sign or a contract status query through PayProtocol, and reports the outcome to the
 * listener registered under the bundle's callback id. PayProtocol calls back into this fragment as
 * its PayListener. onPay hands the returned scheme URL to Alipay or WeChat for signing, while
 * onQuery and unsigned onPay answers go straight back as success. Results are reported through
 * callbackErrorcode, which reads the message text from the shared ResultCode.errorMap, so callers
 * store the text under the code before calling it.
 */
package com.xiaomi.mipay.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.mipay.core.AliPayApi;
import com.xiaomi.mipay.core.AliPayCallback;
import com.xiaomi.mipay.core.PayAppInfo;
import com.xiaomi.mipay.core.PayListener;
import com.xiaomi.mipay.core.PayProtocol;
import com.xiaomi.mipay.core.WXPayApi;
import com.xiaomi.mipay.core.config.ResultCode;
import com.xiaomi.mipay.core.log.Logger;
import com.xiaomi.mipay.core.purchase.Purchase;
import com.xiaomi.mipay.core.purchase.SignContractPurchase;
import com.xiaomi.mipay.ui.ContractCallModel;
import com.xiaomi.mipay.ui.ContractManager;
import com.xiaomi.mipay.ui.DefaultProgressDialog;
import com.xiaomi.mipay.ui.IProgressView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractFragment extends Fragment implements PayListener {

    public static final String TAG = "ConstractFragment";
    /**
     * Values of the bundle's "_request" int. Any other value, including the default of -1 when the
     * key is missing, builds the dialog but starts no request.
     */
    public static final int REQUEST_SIGN = 1;
    public static final int REQUEST_QUERY = 2;
    /**
     * Codes passed to callbackErrorcode. Only CODE_GET_SIGN_SUCCESS is delivered to onResult;
     * every other code goes to onError.
     */
    public static final int CODE_GET_SIGN_SUCCESS = 200;
    public static final int CODE_GET_SIGN_CANCEL = 201;
    public static final int CODE_GET_SIGN_PURCHASE_ERROR = 202;

    /**
     * Comes from the intent, or from saved state after recreation, and is written back in
     * onSaveInstanceState.
     */
    private Bundle bundle;
    private Purchase purchase;
    /**
     * Copied from the SignContractPurchase. In onPay it decides whether the answer holds a scheme
     * URL to open or data to return as is.
     */
    private boolean mIsSign;
    private PayProtocol mPayProtocol;

    public ProgressDialog mDialog;
    /**
     * Public so a custom view can be assigned before onCreate; otherwise a DefaultProgressDialog
     * is used.
     */
    public IProgressView mProgressView;

    /**
     * Key used to pop the waiting listener from ContractCallModel when a result is reported.
     */
    private long callbackId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent. Because the steps below run again, a recreated
        // fragment reissues its sign or query request.
        bundle = getActivity().getIntent().getBundleExtra("_bundle");
        if (savedInstanceState != null)
            bundle = savedInstanceState.getBundle("_bundle");
        // Without a bundle, or later without an app info, the fragment starts nothing and reports
        // nothing.
        if (null == bundle) {
            return;
        }
        PayAppInfo appinfo = (PayAppInfo) bundle.getSerializable("_appinfo");
        if (null != appinfo) {
            callbackId = appinfo.getCallId();
            purchase = (Purchase) bundle.getSerializable("_purchase");
            mPayProtocol = new PayProtocol(getActivity(), purchase);
            // The listener is set before any request is sent, so PayProtocol's callbacks reach
            // this fragment.
            mPayProtocol.setListener(this);
            if (purchase instanceof SignContractPurchase) {
                // The dialog is built first because showDialog only shows one that already exists.
                createDialog();
                int request = bundle.getInt("_request", -1);
                mIsSign = ((SignContractPurchase) purchase).isSign();
                if (request == REQUEST_SIGN) {
                    signContract();
                } else if (request == REQUEST_QUERY) {
                    getContractStatus();
                }
            } else {
                Logger.debug(TAG, "请使用SignContractPurchase来进行签约！");
                // The message is registered under the code first because callbackErrorcode looks
                // the text up in the shared map.
                ResultCode.errorMap.put(CODE_GET_SIGN_PURCHASE_ERROR, "请使用SignContractPurchase来进行签约！");
                callbackErrorcode(CODE_GET_SIGN_PURCHASE_ERROR);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default Fragment view is null, so this fragment has no UI beyond the progress
        // dialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("_bundle", bundle);
    }

    /**
     * create progress dialog , you can set Theme and other property
     */
    private void createDialog() {
        if (mProgressView == null) {
            mProgressView = new DefaultProgressDialog(getActivity());
        }
        // A view that returns null falls back to a plain traditional-theme ProgressDialog.
        mDialog = mProgressView.createDialog();
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_TRADITIONAL);
        }
        mDialog.setMessage("正在获取签约信息...");
        // A back press cancels the dialog. That reports CODE_GET_SIGN_CANCEL and, through
        // callbackErrorcode, cancels pending PayProtocol requests.
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ResultCode.errorMap.put(CODE_GET_SIGN_CANCEL, "sign cancel");
                callbackErrorcode(CODE_GET_SIGN_CANCEL);
            }
        });
    }

    private void signContract() {
        showDialog();
        // The result arrives asynchronously in onPay, onError or onNetError.
        mPayProtocol.signContract(purchase.getAssignPayment(), purchase.getOpenId(), mIsSign);
    }

    private void getContractStatus() {
        showDialog();
        mPayProtocol.queryContract(purchase.getAssignPayment(), purchase.getOpenId());
    }

    private void aliSign(Activity context, String info) {
        try {
            AliPayApi aliPayApi = new AliPayApi();
            int lastIndexOf = info.indexOf("?");
            if (TextUtils.isEmpty(info) || lastIndexOf == -1) {
                callbackErrorcode(3069);
                return;
            }
            String substring1 = info.substring(lastIndexOf + 1);
            HashMap<String, String> map = new HashMap<>();
            map.put("sign_params", substring1);
            aliPayApi.sign(context, "mipaysdk", map, new AliPayCallback() {
                @Override
                public void onResult(int code, String message, Bundle bundle) {
                    Logger.info(code + "  " + message);
                    // Only 9000 is reported as CODE_GET_SIGN_SUCCESS, whose message onPay stored
                    // beforehand. Any other code is reported with Alipay's own message stored
                    // under that code.
                    if (code == 9000) {
                        callbackErrorcode(CODE_GET_SIGN_SUCCESS);
                    } else {
                        ResultCode.errorMap.put(code, message);
                        callbackErrorcode(code);
                    }
                }
            });
        } catch (Exception ex) {
            // Exceptions here are only logged, and no result reaches the listener.
            Logger.error(ex.getMessage());
        }
    }

    private void wxSign(String info) {
        WXPayApi.getInstance().sendContractReq(info);
    }

    /**
     * this is another choice ,other than callback onError you can use this method<br>
     * <strong>remember to call this to callback error-code if you have a callbackid</strong>
     *
     * @param errorCode errorcode number
     */
    public void callbackErrorcode(int errorCode) {
        try {
            // Outstanding requests are cancelled and the dialog closed before the listener is
            // told.
            mPayProtocol.cancelAllRequest();
            dismissDialog();
            Logger.debug(TAG, "callback Error :" + errorCode + " : " + ResultCode.errorMap.get(errorCode));
            // If pop yields null, the dereference below throws and the catch swallows it, so
            // nothing is reported.
            ContractManager.IContractListener contractListener = ContractCallModel.pop(callbackId);
            // After a cancel, onError gets "sign cancel" with 201. For 200, onResult gets whatever
            // text was last stored under 200.
            if (errorCode != CODE_GET_SIGN_SUCCESS) {
                contractListener.onError(ResultCode.errorMap.get(errorCode), errorCode);
            } else {
                contractListener.onResult(ResultCode.errorMap.get(errorCode));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    protected void showDialog() {
        // Showing is skipped once the activity is finishing, because a dialog cannot attach to a
        // window that is going away.
        if (null != getActivity() && !getActivity().isFinishing()) {
            if (null != mDialog) {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }
    }


    protected void dismissDialog() {
        // Dismissing is skipped once the fragment is no longer attached to its activity.
        if (null != getActivity()) {
            if (null != mDialog) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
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

    }

    @Override
    public void onPay(String dispatchCode, String info, String mchId) {
        Logger.debug(TAG, "-------onPay");
        // The dialog closes first because every branch below either leaves for the signing app or
        // reports a result.
        dismissDialog();
        if (TextUtils.isEmpty(info)) {
            callbackErrorcode(3069);
            return;
        }
        try {
            JSONObject json = new JSONObject(info);
            if (mIsSign) {
                // optString returns "" rather than throwing when the key is missing.
                String schemeUrl = json.optString("schemeUrl");
                // Stored before dispatch because the Alipay success path and the WeChat branch
                // both report through this entry.
                ResultCode.errorMap.put(CODE_GET_SIGN_SUCCESS, "success");
                if (dispatchCode.equals("ALIV2CONTRACT") || dispatchCode.equals("ALICONTRACT")) {
                    aliSign(getActivity(), schemeUrl);
                } else if (dispatchCode.equals("WXCONTRACTAPP") || dispatchCode.equals("WXCONTRACTMWEB")) {
                    wxSign(schemeUrl);
                    // Success is reported as soon as the WeChat request is sent, not after WeChat
                    // answers.
                    callbackErrorcode(CODE_GET_SIGN_SUCCESS);
                } else {
                    callbackErrorcode(9000);
                }
            } else {
                // When not signing, the raw response text itself becomes the success message.
                ResultCode.errorMap.put(CODE_GET_SIGN_SUCCESS, info);
                callbackErrorcode(CODE_GET_SIGN_SUCCESS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackErrorcode(3069);
        }
    }

    @Override
    public void onQuery(String info) {
        Logger.debug(TAG, "-------onQuery：" + info);
        // The query response text is returned unchanged as the success message.
        ResultCode.errorMap.put(CODE_GET_SIGN_SUCCESS, info);
        callbackErrorcode(CODE_GET_SIGN_SUCCESS);
    }

    @Override
    public void onSession(String session) {

    }

    /**
     * These four overrides only forward lifecycle and visibility events to the Sensors Data
     * analytics helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }
}
