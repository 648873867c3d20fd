/*
 * Offers one blocking call per overseas payment step: create order, create trade and query order.
 * Each builds the matching request, runs execute and casts the reply to that step's response type.
 * Because execute returns the reply directly, each method waits for the round trip. A null reply
 * is returned as null, so callers test for null to detect failure. QueryOrderForOverSeaSDK calls
 * queryOrder from its own thread.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.GeneratedMessage;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 *海外支付的util类
 */
public class OverseaPayUtils {

    /**
     * 预创建订单(获取交易信息)
     */
    public static OrderProto.CreateOrderRsp createOrder(Context ctx, String userId, String productCode,
                                             String code, String appId, String quantity, String feeValue,
                                             String cpOrderInfo, String cpUserInfo, String[] paymentList,String displayName) {

        MilinkOverseaPayCreateOrder milinkCreateOrder = new MilinkOverseaPayCreateOrder(ctx,userId,productCode,code,appId,quantity,feeValue,cpOrderInfo,cpUserInfo,paymentList,displayName);
        GeneratedMessage response = milinkCreateOrder.execute();
        if (null == response) {
            return null;
        }

        // The cast expects the request's parsers to produce a CreateOrderRsp; a reply of another
        // type fails with ClassCastException.
        return (OrderProto.CreateOrderRsp)response;
    }


    /**
     * 获取交易数据
     */
    public static OrderProto.CreateTradeRsp createTrade(Context ctx, String mId,String cp, String ad,String paymentInfo,String orderId,String amount,String displayName) {

        MilinkOverseaPayTransactionData milinkOverseaPayTransactionData = new MilinkOverseaPayTransactionData(ctx,mId,cp,ad,paymentInfo,orderId,amount,displayName);
        // The two log lines bracket the network call, marking where it starts and where it
        // returns.
        Log.i("MiOverseaSDK", " , CreateTradeRsp before req ");
        GeneratedMessage response = milinkOverseaPayTransactionData.execute();
        Log.i("MiOverseaSDK", " , CreateTradeRsp after req ");
        if (null == response) {
            return null;
        }

        return (OrderProto.CreateTradeRsp)response;
    }


    /**
     * 查询订单是否支付成功的接口定义
     */
    public static OrderProto.QueryOrderRsp queryOrder(Context ctx, String mId,String cp, String ad,String orderId) {

        // Arguments pass through in order as user id, code, app id and order id.
        MilinkOverseaPayQueryOrder overseaPayQueryOrder = new MilinkOverseaPayQueryOrder(ctx,mId,cp,ad,orderId);
        GeneratedMessage response = overseaPayQueryOrder.execute();
        if (null == response) {
            return null;
        }

        return (OrderProto.QueryOrderRsp)response;
    }
}
