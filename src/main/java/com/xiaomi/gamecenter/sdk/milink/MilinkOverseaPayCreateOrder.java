/*
 * Creates an overseas payment order. The constructor wraps the shared BaseReq and the order
 * details in a CreateOrderReq, and the inherited request code sends it either over Milink or over
 * HTTP to /createOrder.do. A Milink reply is parsed as CreateOrderRsp. For HTTP, buildJsonParams
 * flattens the request into one JSON object, and the text reply is decoded, read as JSON and
 * turned back into a protobuf through MilinkOverseaCreateOrderResult. Both parsers record the
 * server code in resultCode.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.log.Logger;
import cn.com.wali.basetool.utils.DecodeUtils;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.sdk.milink.entry.MilinkOverseaCreateOrderResult;
import com.xiaomi.gamecenter.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 * 预创建订单(获取交易信息)
 */
public class MilinkOverseaPayCreateOrder extends MilinkBaseOverseaRequest {

    private static final String TAG = MilinkOverseaPayCreateOrder.class.getSimpleName();

    public MilinkOverseaPayCreateOrder(Context context, String userId, String productCode,
                                       String code, String appId, String quantity, String feeValue,
                                       String cpOrderInfo, String cpUserInfo, String[] paymentList, String displayName) {
        // order.gj.createOrder is the business function name handed to the base class.
        super(context, "order.gj.createOrder");

        OrderProto.CreateOrderReq.Builder builder = OrderProto.CreateOrderReq.newBuilder();
        builder.setBaseReq(MilinkOverseaPayBase.buildBaseReq(context, userId, code, appId));

        // 商品编码
        if (!TextUtils.isEmpty(productCode)) {
            builder.setProductCode(productCode);
        }
        // 商品的数量
        if (!TextUtils.isEmpty(quantity)) {
            builder.setQuantity(quantity);
        }
        // 单价(缺省为1)
        if (!TextUtils.isEmpty(feeValue)) {
            builder.setFeeValue(feeValue);
        } else {
            // A null or empty fee falls back to the string "1".
            builder.setFeeValue("1");
        }
        //游戏开发商订单ID
        if(!TextUtils.isEmpty(cpOrderInfo)){
            builder.setCpOrderId(cpOrderInfo);
        }
        //游戏开发商自定义数据
        if(!TextUtils.isEmpty(cpUserInfo)){
            builder.setCpUserInfo(cpUserInfo);
        }
        //表示游戏支持的支付渠道列表
        if(paymentList != null && paymentList.length > 0 ){
            // Null and empty entries are skipped, so {"a", "", null, "b"} yields a payment list of
            // a and b.
            for (int i = 0 ; i< paymentList.length;i++){
                if(!TextUtils.isEmpty(paymentList[i])){
                    builder.addPaymentList(paymentList[i]);
                }
            }
        }
        //游戏设定的金额展示
        if(!TextUtils.isEmpty(displayName)){
            builder.setDisplayName(displayName);
        }
        // The built message goes into the inherited request field, which buildJsonParams and the
        // Milink path later read.
        request = builder.build();
    }


    @Override
    public final GeneratedMessage parseHttpResponse(byte[] body) {
        GeneratedMessage response = null;
        try {
            // The decoded bytes are read as UTF-8 text directly; unlike the visitor parser, there
            // is no AES step.
            body = DecodeUtils.decode(new String(body, "UTF-8"));
            String bodyStr = new String(body, "UTF-8");
            Logger.log( "http resp: " + bodyStr);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(bodyStr);
            } catch (Exception e) {
                e.printStackTrace();
                // Invalid JSON returns null without setting resultCode.
                return null;
            }
            MilinkOverseaCreateOrderResult createOrderResult = MilinkOverseaCreateOrderResult.fromJson(jsonObject);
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
        OrderProto.CreateOrderRsp createOrderRsp = OrderProto.CreateOrderRsp.parseFrom(body);
        // If the reply has no baseResp, protobuf returns its default instance, and the code read
        // is the field default.
        if (createOrderRsp != null && createOrderRsp.getBaseResp() != null) {
            resultCode = createOrderRsp.getBaseResp().getCode();
        }
        return createOrderRsp;
    }

    @Override
    protected final JSONObject buildJsonParams() {
        // getAllFields includes only fields that are set, so optional values left unset never
        // reach the JSON.
        JSONObject jsonObject = JsonUtils.toJsonObject(request.getAllFields());
        // The nested baseReq entry is replaced by its own fields at the top level, so header
        // values sit beside productCode, quantity and the rest instead of under one key.
        if (jsonObject != null && jsonObject.has("baseReq")) {
            jsonObject.remove("baseReq");
            JsonUtils.putFields(jsonObject, ((OrderProto.CreateOrderReq) request)

                    .getBaseReq().getAllFields());
        }

        if (jsonObject != null && jsonObject.has("paymentList")) {
            // The entry produced by toJsonObject is removed and rebuilt as a JSONArray of the
            // repeated strings in order; a list of two entries becomes a two-element array.
            jsonObject.remove("paymentList");
            int paymentListCount = ((OrderProto.CreateOrderReq) request)
                    .getPaymentListCount();
            if (paymentListCount > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < paymentListCount; i++) {
                    jsonArray.put(((OrderProto.CreateOrderReq) request)
                            .getPaymentList(i));
                }
                try {
                    jsonObject.put("paymentList", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonObject;
    }

    @Override
    public final String getPath() {
        return "/createOrder.do";
    }
}
