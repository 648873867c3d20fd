// Plain stand-in for the Mi pay SDK's WeChat pay result screen (not served, a billing service): WeChat opens
// the app's wxapi.WXPayEntryActivity with a payment's result. WeChat is not on this machine and WXPayApi
// refuses every request, so no result ever comes: the screen closes at once, and the payment stays unpaid.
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
