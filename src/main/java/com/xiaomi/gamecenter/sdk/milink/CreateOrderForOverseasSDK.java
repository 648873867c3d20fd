/*
 * Creates a payment order on a background thread from a PayBuyInfo together with the user id,
 * session token, channel and extra parameters. run() passes these values to
 * OverseaPayUtils.createOrder, logs the response code, and tells the OnCreateOrderProcessListener
 * whether the order succeeded. The thread starts as soon as the object is constructed.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.PayBuyInfo;
import com.xiaomi.gamecenter.sdk.language.LanguageFactory;
import com.xiaomi.gamecenter.sdk.report.ReportAgent;
import com.xiaomi.gamecenter.sdk.ui.OnCreateOrderProcessListener;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

public class CreateOrderForOverseasSDK implements Runnable {
    private String[] extraParams;
    private PayBuyInfo buyInfo;
    private String userId;
    private String channel;
    private Context context;
    private OnCreateOrderProcessListener listener;
    private String sessionToken;

    public CreateOrderForOverseasSDK(
            Context context,
            OnCreateOrderProcessListener listener,
            String[] extraParams,
            PayBuyInfo buyInfo,
            String userId,
            String sessionToken,
            String channel) {
        this.context = context;
        this.listener = listener;
        this.extraParams = extraParams;
        this.buyInfo = buyInfo;
        this.userId = userId;
        this.sessionToken = sessionToken;
        this.channel = channel;
        // Construction starts the request, and listener callbacks arrive on this new thread.
        new Thread(this).start();
    }

    @Override
    public void run() {
        OrderProto.CreateOrderRsp rsp = OverseaPayUtils.createOrder(context, userId, buyInfo.getProductCode(),
                sessionToken, channel, buyInfo.getQuantity(),
                buyInfo.getFeeValue(), buyInfo.getCpOrderId(), buyInfo.getCpUserInfo(),
                extraParams, buyInfo.getDisplayName());
        Log.i("MiOverseaSDK", " , create order code == "
                + ((rsp != null && rsp.getBaseResp() != null) ? rsp.getBaseResp().getCode() : "null"));
        Log.i("MiOverseaSDK", " , create order rsp == " + ((rsp != null) ? rsp.toString() : "null"));
        // A response counts as success when its base code is 0 or 200; any other code, say 5, goes
        // to onCreateOrderError with the message for 5 and the code 5.
        if ((rsp == null) || ((rsp.getBaseResp().getCode() != 0) && (200 != rsp.getBaseResp().getCode()))) {
            if (rsp == null) {
                // A missing response uses code 3001 and is the only failure that is also reported
                // through ReportAgent.
                listener.onCreateOrderError(LanguageFactory.getMessage(context, 3001), 3001);
                ReportAgent.getInstance().setType("create_order");
                ReportAgent.getInstance()
                        .putParam("event", "create_order_fail")
                        .addParam("state", "create_order_return_message_empty_error_code");
                ReportAgent.getInstance().onEvent("gamecentersdkjar_login");
                return;
            } else {
                listener.onCreateOrderError(LanguageFactory.getMessage(context, rsp.getBaseResp().getCode()), rsp.getBaseResp().getCode());
                return;
            }
        }
        this.listener.onCreateOrderComplete(rsp);
    }
}
