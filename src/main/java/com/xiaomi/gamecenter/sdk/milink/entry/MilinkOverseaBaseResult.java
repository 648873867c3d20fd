/*
 * Reads code and msg from an oversea JSON reply into errorCode and errorMsg; the inherited code
 * field is left at 0.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import org.json.JSONObject;

/**
 * milink接口返回数据包装类
 * 
 */
public abstract class MilinkOverseaBaseResult extends MilinkBaseResult {

	// error code
	protected int errorCode;

	// error msg
	protected String errorMsg;

	public MilinkOverseaBaseResult(JSONObject json) {
		if (null == json) {
			return;
		}

		errorCode = json.optInt("code");
		errorMsg = json.optString("msg");
	}
}
