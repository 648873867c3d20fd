/*
 * Creates a payment trade on a background thread and reports the result to a listener. The
 * constructor stores the request fields and at once starts a new thread that runs run(), so the
 * listener is called on that worker thread, not the caller's. run() calls
 * OverseaPayUtils.createTrade, logs the code and body, then calls one listener method. A null
 * response reports error 3002 and sends a payment-failure event. Base codes 0 and 200 count as
 * success. Any other code goes to onTransactionDataError with its localized message.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.language.LanguageFactory;
import com.xiaomi.gamecenter.sdk.report.ReportAgent;
import com.xiaomi.gamecenter.sdk.ui.OnTransactionDataProcessListener;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

public class TransactionDataForOverseasSDK implements Runnable {

    private Context context;
    private String appId;
    private String accountId;
    private String token;
    private String affair;
    private String cpOrderId;
    private String notifyUrl;
    private OnTransactionDataProcessListener listener;
    private String extra;

    public TransactionDataForOverseasSDK(Context context, OnTransactionDataProcessListener listener, String appId, String accountId, String token,
                                         String affair, String cpOrderId, String notifyUrl, String extra) {
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.accountId = accountId;
        this.token = token;
        this.affair = affair;
        this.cpOrderId = cpOrderId;
        this.notifyUrl = notifyUrl;
        this.extra = extra;
        // Every field is assigned before start(), so run() sees the full request.
        new Thread(this).start();
    }

    @Override
    public void run() {
        OrderProto.CreateTradeRsp proto = OverseaPayUtils.createTrade(context, appId, accountId, token, affair, cpOrderId, notifyUrl, extra);
        Log.i("MiOverseaSDK", " , " + "create trade code == " + ((proto != null && proto.getBaseResp() != null) ? proto.getBaseResp().getCode() : "null"));
        Log.i("MiOverseaSDK", " , " + "create trade rsp == " + (proto != null ? proto.toString() : "null"));
        if (proto == null) {
            // 3002 serves both as the key for the localized message and as the error code passed
            // on.
            listener.onTransactionDataError(LanguageFactory.getMessage(context, 3002), 3002);
            ReportAgent.getInstance().setCategory("payment");
            ReportAgent.getInstance().putParam("event", "payment_fail").addParam("affair", affair).addParam("state","query_order_status_returns_empty_error_code");
            ReportAgent.getInstance().onEvent("gamecentersdkjar_login");
        } else {
            // Only 0 and 200 are success; for example, code 200 calls onTransactionDataComplete,
            // and the return skips the error callback below.
            if (proto.getBaseResp().getCode() == 0
                    || 200 == proto.getBaseResp().getCode()
                    ) {
                listener.onTransactionDataComplete(proto);
                return;
            }
            listener.onTransactionDataError(LanguageFactory.getMessage(context, proto.getBaseResp().getCode()), proto.getBaseResp().getCode());
        }
    }
}
