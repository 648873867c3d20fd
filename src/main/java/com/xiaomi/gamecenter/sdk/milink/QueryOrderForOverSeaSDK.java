/*
 * Runs one order-status query on its own thread and reports the outcome to a listener. The
 * constructor stores its arguments and starts the thread itself, so creating the object is enough
 * to begin the query. run calls OverseaPayUtils.queryOrder, logs the code and the reply, then
 * calls exactly one listener method. It reports an error for a null reply or for a code other than
 * 0 or 200, and completion otherwise; each failure also sends a payment report event.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.language.LanguageFactory;
import com.xiaomi.gamecenter.sdk.report.ReportAgent;
import com.xiaomi.gamecenter.sdk.ui.OnQueryOrderProcessListener;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

public class QueryOrderForOverSeaSDK implements Runnable {
    private Context context;
    private OnQueryOrderProcessListener listener;
    private String uid;
    private String openId;
    private String devAppId;
    private String orderId;
    private String affair;

    public QueryOrderForOverSeaSDK(Context context, OnQueryOrderProcessListener listener, String uid, String openId,
                                   String devAppId, String orderId, String affair) {
        this.context = context;
        this.listener = listener;

        this.uid = uid;
        this.openId = openId;
        this.devAppId = devAppId;
        this.orderId = orderId;
        this.affair = affair;
        // Starts the query immediately; all fields are assigned above this line, so run sees them.
        new Thread(this).start();
    }

    /**
     * Sets the category, then adds event, affair and state, then sends under a fixed event name,
     * all on the shared ReportAgent instance in that order.
     */
    private static void reportPaymentEvent(String event, String affair, String state) {
        ReportAgent.getInstance().setCategory("payment");
        ReportAgent.getInstance().put("event", event).addParam("affair", affair).addParam("state", state);
        ReportAgent.getInstance().onEvent("gamecentersdkjar_login");
    }

    @Override
    public void run() {
        OrderProto.QueryOrderRsp queryOrderRsp = OverseaPayUtils.queryOrder(context,uid,openId,devAppId,orderId);
        Log.i("MiOverseaSDK", " , query order code == " + ((queryOrderRsp != null && queryOrderRsp.getBaseResp() != null) ? queryOrderRsp.getBaseResp().getCode() : "null"));
        Log.i("MiOverseaSDK", " , query order rsp == " + ((queryOrderRsp != null) ? queryOrderRsp.toString() : "null"));
        // No reply at all maps to code 3003, with the message looked up through LanguageFactory.
        if (queryOrderRsp == null) {
            listener.onQueryOrderError(LanguageFactory.getMessage(context,
                    3003), 3003);
            reportPaymentEvent("payment_fail", affair, "query_order_status_returns_empty_error_code");
        } else if (queryOrderRsp.getBaseResp().getCode() != 0 && 200 != queryOrderRsp.getBaseResp().getCode()) {
            listener.onQueryOrderError(LanguageFactory.getMessage(context,
                    queryOrderRsp.getBaseResp().getCode()),
                    queryOrderRsp.getBaseResp().getCode());
            reportPaymentEvent("payment_fail", affair, "QueryOrderForOverSeaSDK=" + queryOrderRsp.getBaseResp().getCode());
        } else {
            // Listener callbacks run on this worker thread, not on the thread that created the
            // object.
            listener.onQueryOrderComplete(queryOrderRsp);
        }
    }

}
