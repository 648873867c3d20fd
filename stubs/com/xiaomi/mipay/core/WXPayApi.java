// Plain stand-in for the WeChat pay client that the Mi pay SDK calls (not served, a billing
// service): WeChat is not on this machine, so a request is refused.
package com.xiaomi.mipay.core;

public class WXPayApi {
    private static final WXPayApi INSTANCE = new WXPayApi();

    public static WXPayApi getInstance() {
        return INSTANCE;
    }

    public void sendReq(String payInfo) {
        throw new IllegalStateException("WeChat is not installed");
    }

    public void sendContractReq(String info) {
        throw new IllegalStateException("WeChat is not installed");
    }
}
