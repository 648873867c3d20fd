package com.valletro.zalrivo.common.data.model;

/** The ways an order or a recharge is paid: Alipay, WeChat Pay, or the app's own coins. */
public enum PayChannel {
    Alipay,
    Wechat,
    Coins
}
