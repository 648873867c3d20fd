/*
 * Declares no members of its own; all its behaviour comes from BaseWXPayEntryActivity.
 */
package com.valletro.zalrivo.wxapi;

import com.xiaomi.mipay.core.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
