/*
 * Base for wrappers that turn a JSON reply into a protobuf message; subclasses set code and build
 * the message in toProto.
 */
package com.xiaomi.gamecenter.sdk.milink.entry;

import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;

/**
 * milink接口返回数据包装类
 * 
 */
public abstract class MilinkBaseResult {

	// 错误码
	protected int code;

	public abstract GeneratedMessage toProto();

	protected static String nonEmpty(String s) {
		return TextUtils.isEmpty(s) ? "" : s;
	}

	public final int getCode() {
		return code;
	}
}
