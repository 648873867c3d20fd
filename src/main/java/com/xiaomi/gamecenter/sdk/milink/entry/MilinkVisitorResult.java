/*
 * Holds a visitor account JSON reply and converts it into an AbroadAccount.AccountRsp, mapping the
 * accountType string onto the enum.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AbroadAccount;

/**
 * milink接口返回数据包装类
 * 
 */
public class MilinkVisitorResult extends MilinkBaseResult {

	private long openId;
	private String session;
	private String accountType;
	private String region;

	public MilinkVisitorResult(JSONObject json) {
		if (null == json) {
			return;
		}

		// The code here is read from the key "retCode", not "code" as in the other results.
		code = json.optInt("retCode");
		openId = json.optLong("openId");
		session = json.optString("session");
		accountType = json.optString("accountType");
		region = json.optString("region");
	}

	public static MilinkVisitorResult fromJson(JSONObject json) {
		if (null == json) {
			return null;
		}
		return new MilinkVisitorResult(json);
	}

	@Override
	public final GeneratedMessage toProto() {
		AbroadAccount.AccountRsp.Builder aR = AbroadAccount.AccountRsp.newBuilder();
		aR.setRetCode(code);
		aR.setOpenId(openId);
		// An empty string, or one that names no AccountType constant, is skipped.
		if (!TextUtils.isEmpty(accountType)) {
			try {
				// valueOf matches the exact, case-sensitive constant name.
				aR.setAccountType(AbroadAccount.AccountType.valueOf(accountType));
			} catch (IllegalArgumentException e) {
				// leave the account type unset
			}
		}
		aR.setSession(nonEmpty(session));
		aR.setRegion(nonEmpty(region));
		return aR.build();
	}
}
