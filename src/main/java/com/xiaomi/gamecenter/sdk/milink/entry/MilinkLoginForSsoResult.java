/*
 * Holds the fields of an SSO login JSON reply and converts them into an
 * AccountProto.MiSsoLoginRsp.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import com.google.protobuf.GeneratedMessage;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AccountProto;

/**
 * milink接口返回数据包装类
 * 
 */
public class MilinkLoginForSsoResult extends MilinkBaseResult {

	private long uuid;
	private String serviceToken;
	private String nickname;
	private String headImgUrl;

	/**
	 * With null input every field keeps its default (0 or null); missing keys give 0 or "" through
	 * org.json's opt methods.
	 */
	public MilinkLoginForSsoResult(JSONObject json) {
		if (null == json) {
			return;
		}

		code = json.optInt("code");
		uuid = json.optLong("uuid");
		serviceToken = json.optString("st");
		nickname = json.optString("nickname");
		headImgUrl = json.optString("headimgurl");
	}

	/**
	 * Returns null for null input instead of an all-default object.
	 */
	public static MilinkLoginForSsoResult fromJson(JSONObject json) {
		if (null == json) {
			return null;
		}
		return new MilinkLoginForSsoResult(json);
	}

	@Override
	public final GeneratedMessage toProto() {
		AccountProto.MiSsoLoginRsp.Builder mSLR = AccountProto.MiSsoLoginRsp.newBuilder();
		mSLR.setRetCode(code);
		mSLR.setUuid(uuid);
		// nonEmpty is needed because generated protobuf setters throw on null strings.
		mSLR.setServiceToken(nonEmpty(serviceToken));
		mSLR.setNickname(nonEmpty(nickname));
		mSLR.setHeadimgurl(nonEmpty(headImgUrl));
		return mSLR.build();
	}
}
