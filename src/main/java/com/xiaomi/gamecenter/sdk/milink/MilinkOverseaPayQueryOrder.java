/*
 * Asks the server for the status of one overseas order. The constructor wraps the order id and the
 * shared BaseReq in a QueryOrderReq, sent over Milink as order.gj.queryOrder or over HTTP to
 * /queryOrderStatus.do. Either reply parser records the server code in resultCode and returns a
 * protobuf. The HTTP parser returns null when the body cannot be decoded or parsed.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.log.Logger;
import cn.com.wali.basetool.utils.DecodeUtils;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.sdk.milink.entry.MilinkOverseaQueryOrderResult;
import com.xiaomi.gamecenter.sdk.utils.JsonUtils;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 * 查询订单是否支付成功的接口定义
 */
public class MilinkOverseaPayQueryOrder extends MilinkBaseOverseaRequest {

    public MilinkOverseaPayQueryOrder(Context context, String userId,String code, String appId, String orderId) {
        super(context, "order.gj.queryOrder");

        OrderProto.QueryOrderReq.Builder builder = OrderProto.QueryOrderReq.newBuilder();
        builder.setBaseReq(MilinkOverseaPayBase.buildBaseReq(context, userId, code, appId));

        //订单号
        if (!TextUtils.isEmpty(orderId)) {
            builder.setOrderId(orderId);
        }
        request = builder.build();
    }


    @Override
    public final GeneratedMessage parseHttpResponse(byte[] body) {
        GeneratedMessage response = null;
        try {
            body = DecodeUtils.decode(new String(body, "UTF-8"));
            String bodyStr = new String(body, "UTF-8");
            Logger.log( "http resp: " + bodyStr);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(bodyStr);
            } catch (Exception e) {
                e.printStackTrace();
                // Unparseable JSON returns null at once and leaves resultCode unchanged.
                return null;
            }
            MilinkOverseaQueryOrderResult createOrderResult = MilinkOverseaQueryOrderResult.fromJson(jsonObject);
            // When fromJson yields null, response stays null and resultCode keeps its previous
            // value.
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
        OrderProto.QueryOrderRsp queryOrderRsp = OrderProto.QueryOrderRsp.parseFrom(body);
        if (queryOrderRsp != null && queryOrderRsp.getBaseResp() != null) {
            // A reply without baseResp reads the code from protobuf's default instance.
            resultCode = queryOrderRsp.getBaseResp().getCode();
        }
        return queryOrderRsp;
    }

    @Override
    protected final JSONObject buildJsonParams() {
        JSONObject jsonObject = JsonUtils.toJsonObject(request.getAllFields());
        // Lifts the baseReq fields to the top level, so the HTTP parameters form one flat object
        // with orderId beside the header values.
        if (jsonObject != null && jsonObject.has("baseReq")) {
            jsonObject.remove("baseReq");
            JsonUtils.putFields(jsonObject, ((OrderProto.QueryOrderReq) request)
                    .getBaseReq().getAllFields());
        }

        return jsonObject;
    }


    @Override
    public final String getPath() {
        return "/queryOrderStatus.do";
    }
}
