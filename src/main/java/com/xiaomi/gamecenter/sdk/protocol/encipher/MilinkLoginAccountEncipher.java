/*
 * Supplies the account endpoint for login requests, switching to a hardcoded test host when the
 * base class's testMode is set.
 */
package com.xiaomi.gamecenter.sdk.protocol.encipher;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.protocol.ProDefine;

/**
 * milink 登录
 */
public class MilinkLoginAccountEncipher extends MilinkOverseaBaseEncipher {

	public MilinkLoginAccountEncipher(Context context) {
		super(context);
	}

	@Override
	public final String getUrl() {
        if(testMode){
            return "http://203.0.113.10:8890";
        }
		return ProDefine.MILINK_OVERSEA_ACCOUNT_URL;
	}
}
