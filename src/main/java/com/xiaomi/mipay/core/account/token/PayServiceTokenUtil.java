package com.xiaomi.mipay.core.account.token;

import android.content.Context;

import org.json.JSONObject;

/**
 * Helper for saving, reading and clearing the pay token. Storage is delegated to TokenManager,
 * which encrypts the token with an AES key derived from Settings.Secure.ANDROID_ID.
 */
public class PayServiceTokenUtil {
	public static PayServiceToken payServiceToken;

	public static void clearToken(Context context, String uid) {
		TokenManager.getInstance().deleteToken(context, uid);
	}

	/**
	 * Returns the token for this uid, or null.
	 */
	public static PayServiceToken getToken(Context context, String uid) {
		// The file for this uid is read on every call, even before a token has been saved in this
		// process.
		return TokenManager.getInstance().getToken(context, uid);
	}

	public static boolean savePayToken(Context context, String sessionId,
			String uid) {
		if (sessionId == null) {
			return false;
		}
		try {
			// The uid goes in as both fuid and openId.
			JSONObject json = TokenManager.generateTokenJson(uid, uid, sessionId);
			// The static field is filled in before the file write, even when save2File returns
			// false.
			payServiceToken = new PayServiceToken();
			payServiceToken.setFuid(uid);
			payServiceToken.setSession(sessionId);
			payServiceToken.setOpenId(uid);
			return TokenManager.getInstance().save2File(context, json.toString(), uid);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
