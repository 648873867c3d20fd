// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): result of an Alipay signing.
package com.xiaomi.mipay.core;

import android.os.Bundle;

public interface AliPayCallback {
    void onResult(int code, String message, Bundle bundle);
}
