/*
 * Shared base for oversea request signers. The constructor reads the test-mode flag once. sign
 * returns the HmacSHA1 signature of the data, using an empty key for null and returning null if
 * signing throws.
 */
package com.xiaomi.gamecenter.sdk.protocol.encipher;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.protocol.Encipher;
import com.xiaomi.gamecenter.sdk.protocol.HmacSHA1Encryption;
import com.xiaomi.gamecenter.sdk.utils.DUtils;

/**
 * milink 签名类(HmacSHA1)
 * 
 */
public abstract class MilinkOverseaBaseEncipher implements Encipher {
	private Context context;
	protected boolean testMode = false;

	public MilinkOverseaBaseEncipher(Context context) {
		// testMode is read only here, so the chosen URL holds for the object's lifetime.
		testMode = DUtils.is(context,"OVERSEA_TEST","TRUE");
		this.context = context;
	}

	@Override
	public final String sign(byte[] data, String key) {
		String signature = null;
		try {
			signature = HmacSHA1Encryption.getSignature(data, key == null ? "" : key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return signature;
	}
}
