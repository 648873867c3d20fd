/*
 * Declares no members of its own; all its behaviour comes from BaseWXEntryActivity.
 */
package com.valletro.zalrivo.wxapi;

import com.xiaomi.loginsdk.basicsdk.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity  {
}
