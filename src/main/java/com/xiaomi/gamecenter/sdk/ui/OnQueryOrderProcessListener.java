package com.xiaomi.gamecenter.sdk.ui;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 * 查询订单监听回调
 */
public interface OnQueryOrderProcessListener {
    /**
     * 查询订单成功回调
     */
    void onQueryOrderComplete(OrderProto.QueryOrderRsp response);

    /**
     * 查询订单失败回调
     *
     * @param errorMsg     错误信息
     * @param errorCode    错误码
     */
    void onQueryOrderError(String errorMsg, int errorCode);
}
