/*
 * Requests trade data for an existing overseas order and a chosen payment method. The constructor
 * builds a CreateTradeReq from the shared BaseReq plus payment, order id, display name and amount,
 * setting each only when it is non-empty. Over Milink it is sent as order.gj.createTrade and
 * parsed as CreateTradeRsp. Over HTTP it goes to /createTrade.do as flat JSON, and the reply is
 * decoded, read as JSON and converted through MilinkOverseaCreateTradeResult. Each parser leaves
 * the server code in resultCode.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.log.Logger;
import cn.com.wali.basetool.utils.DecodeUtils;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.sdk.milink.entry.MilinkOverseaCreateTradeResult;
import com.xiaomi.gamecenter.sdk.utils.JsonUtils;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 *获取交易数据
 */
public class MilinkOverseaPayTransactionData extends MilinkBaseOverseaRequest {

    private static final String TAG = MilinkOverseaPayTransactionData.class.getSimpleName();

    public MilinkOverseaPayTransactionData(Context ctx,String mId,String cp, String ad,String paymentInfo,String orderId,String amount,String displayName) {
        super(ctx, "order.gj.createTrade");

        OrderProto.CreateTradeReq.Builder builder = OrderProto.CreateTradeReq.newBuilder();
        // mId, cp and ad fill buildBaseReq's user id, code and app id positions, in that order.
        builder.setBaseReq(MilinkOverseaPayBase.buildBaseReq(ctx, mId, cp,ad));

        // 支付方式
        if (!TextUtils.isEmpty(paymentInfo)) {
            builder.setPayment(paymentInfo);
        }
        //订单ID
        if (!TextUtils.isEmpty(orderId)) {
            builder.setOrderId(orderId);
        }
        //游戏开发商提供的展示名称
        if(!TextUtils.isEmpty(displayName)){
            builder.setDisplayName(displayName);
        }
        //订单金额
        if(!TextUtils.isEmpty(amount)){
            // The amount is passed through as text unchanged; no numeric check happens here.
            builder.setAmount(amount);
        }
        request = builder.build();
    }


    @Override
    public final GeneratedMessage parseHttpResponse(byte[] body) {
        GeneratedMessage response = null;
        try {
            // The body is decoded and read as UTF-8, with no decryption step.
            body = DecodeUtils.decode(new String(body, "UTF-8"));
            String bodyStr = new String(body, "UTF-8");
            Logger.log( "http resp: " + bodyStr);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(bodyStr);
            } catch (Exception e) {
                e.printStackTrace();
                // Unparseable JSON returns null at once, before resultCode is touched.
                return null;
            }
            MilinkOverseaCreateTradeResult createOrderResult = MilinkOverseaCreateTradeResult.fromJson(jsonObject);
            if (createOrderResult != null) {
                resultCode = createOrderResult.getCode();
                response = createOrderResult.toProto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    @Override
    public final GeneratedMessage parseMilinkResponse(byte[] body)
            throws InvalidProtocolBufferException {

        OrderProto.CreateTradeRsp createOrderRsp = OrderProto.CreateTradeRsp.parseFrom(body);
        if (createOrderRsp != null && createOrderRsp.getBaseResp() != null) {
            // A reply without baseResp reads the code from protobuf's default instance.
            resultCode = createOrderRsp.getBaseResp().getCode();
        }
        return createOrderRsp;
    }

    @Override
    protected final JSONObject buildJsonParams() {
        JSONObject jsonObject = JsonUtils.toJsonObject(request.getAllFields());
        if (jsonObject != null && jsonObject.has("baseReq")) {
            // Replaces the nested baseReq with its fields at the top level, so the HTTP parameters
            // are one flat object.
            jsonObject.remove("baseReq");
            JsonUtils.putFields(jsonObject, ((OrderProto.CreateTradeReq) request)
                    .getBaseReq().getAllFields());
        }

        return jsonObject;
    }

    @Override
    public final String getPath() {
        return "/createTrade.do";
    }
}
