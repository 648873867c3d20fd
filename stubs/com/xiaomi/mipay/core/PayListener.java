// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): PayProtocol's answers.
package com.xiaomi.mipay.core;

import java.util.Map;

public interface PayListener {
    void onNetError();

    void onError(int errCode);

    void onCreateOrder(Map<String, Object> info);

    void onPay(String payType, String payInfo, String extra);

    void onQuery(String status);

    void onSession(String session);
}
