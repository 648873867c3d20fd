package com.xiaomi.gamecenter.sdk.ui;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 * 创建订单监听回调
 */
public interface OnCreateOrderProcessListener {
    /**
     * 创建订单成功回调
     */
    void onCreateOrderComplete(OrderProto.CreateOrderRsp response);

    /**
     * 创建订单失败回调
     *
     * @param errorMsg     错误信息
     * @param errorCode    错误码
     */
    void onCreateOrderError(String errorMsg, int errorCode);
}
