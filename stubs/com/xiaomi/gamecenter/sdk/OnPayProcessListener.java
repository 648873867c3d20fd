// Stand-in for the MiGameCenter SDK's payment callback (not served): told when a payment ends.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.PayResponseInfo;

public interface OnPayProcessListener {
    void finishPayProcess(PayResponseInfo responseInfo);
}
