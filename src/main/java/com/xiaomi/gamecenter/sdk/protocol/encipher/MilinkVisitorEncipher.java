/*
 * Supplies the account endpoint for visitor login, switching to a hardcoded test host when the
 * base class's testMode is set.
 */
package com.xiaomi.gamecenter.sdk.protocol.encipher;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.protocol.ProDefine;

/**
 * milink 游客登录
 * 
 */
public class MilinkVisitorEncipher extends MilinkOverseaBaseEncipher {

	public MilinkVisitorEncipher(Context context) {
		super(context);
	}

	@Override
	public final String getUrl() {
        if(testMode){
            return "http://203.0.113.11:8092";
        }
        return ProDefine.MILINK_OVERSEA_ACCOUNT_URL;
	}
}
