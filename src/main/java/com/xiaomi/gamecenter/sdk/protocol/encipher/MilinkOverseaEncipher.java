/*
 * Supplies the order endpoint for payment requests, switching to a hardcoded test host when the
 * base class's testMode is set.
 */
package com.xiaomi.gamecenter.sdk.protocol.encipher;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.protocol.ProDefine;

public class MilinkOverseaEncipher extends MilinkOverseaBaseEncipher {

	public MilinkOverseaEncipher(Context context) {
		super(context);
	}

	@Override
	public final String getUrl() {
        if(testMode){
            return "http://order-test.example:6111/order-manager-gj/ordergj";
        }
		return ProDefine.MILINK_OVERSEA_ORDER_URL;
	}
}
