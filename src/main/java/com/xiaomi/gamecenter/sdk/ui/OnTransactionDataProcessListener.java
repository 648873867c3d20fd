package com.xiaomi.gamecenter.sdk.ui;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

/**
 * 组装交易数据监听回调
 */
public interface OnTransactionDataProcessListener {
    /**
     * 组装交易数据成功回调
     */
    void onTransactionDataComplete(OrderProto.CreateTradeRsp response);

    /**
     * 组装交易数据失败回调
     *
     * @param errorMsg     错误信息
     * @param errorCode    错误码
     */
    void onTransactionDataError(String errorMsg, int errorCode);
}
