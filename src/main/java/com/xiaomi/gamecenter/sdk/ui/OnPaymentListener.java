package com.xiaomi.gamecenter.sdk.ui;

/**
 * 支付回调类
 */
public interface OnPaymentListener {
    /**
     * 支付成功回调
     *
     * @param orderId: 订单id
     */
    void onPaymentSuccess(String orderId);

    /**
     * 支付失败回调
     *
     * @param msg              错误信息
     */
    void onPaymentError(String msg);

    /**
     * 支付错误回调
     *
     * @param msg              错误信息
     * @param errCode          错误码
     */
    void onPaymentError(String msg, int errCode);

    /**
     * 支付错误KEY回调
     *
     * @param msgKEY：错误信息key
     */
    void onPaymentError(int msgKEY);
}
