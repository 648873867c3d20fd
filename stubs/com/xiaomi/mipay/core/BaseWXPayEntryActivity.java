// Plain stand-in for the Mi pay SDK's WeChat pay callback screen (com.xiaomi.mipay, not served; a
// billing service): WeChat is not on this machine and WXPayApi sends no request, so no pay result
// comes back to hand on; started anyway, the screen closes with no result (unpaid).
package com.xiaomi.mipay.core;

import android.app.Activity;
import android.os.Bundle;

public class BaseWXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
