/*
 * Immutable value for the outcome of one sign-in: success flag, provider type, token, open id,
 * code and any exception. Its equals, hashCode and toString all work over these six fields.
 */
package com.valletro.zalrivo.account.auth.kit;

import com.valletro.common.model.AuthType;
import kotlin.jvm.internal.Intrinsics;

/**
 * @property isSucceed 授权是否成功
 * @property authType 授权类型
 * @property token     token
 * @property openId    用户 OpenId
 * @property code      授权码
 */
public final class AuthResult {

	private final boolean isSucceed;

	public final AuthType authType;

	public final String token;

	public final String openId;

	public final String code;

	private final Exception exception;

	/**
	 * The same reference is equal at once; otherwise another AuthResult matches only if every
	 * field, the exception included, is equal, with two nulls counting as equal.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if ((obj instanceof AuthResult)) {
				AuthResult authResult = (AuthResult) obj;
				if ((isSucceed == authResult.isSucceed)
						&& Intrinsics.areEqual(authType, authResult.authType)
						&& Intrinsics.areEqual(token, authResult.token)
						&& Intrinsics.areEqual(openId, authResult.openId)
						&& Intrinsics.areEqual(code, authResult.code)
						&& Intrinsics.areEqual(exception, authResult.exception))
					return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * 31-based polynomial over the fields, with null as 0 and int overflow wrapping; for example
	 * isSucceed true, authType hash h and everything else null gives (31 + h) * 923521, since 31^4
	 * = 923521.
	 */
	@Override
	public final int hashCode() {
		int i = isSucceed ? 1 : 0;
		int j = authType != null ? authType.hashCode() : 0;
		int k = token != null ? token.hashCode() : 0;
		int m = openId != null ? openId.hashCode() : 0;
		int n = code != null ? code.hashCode() : 0;
		int i1 = exception != null ? exception.hashCode() : 0;
		return ((((i * 31 + j) * 31 + k) * 31 + m) * 31 + n) * 31 + i1;
	}

	@Override
	public final String toString() {
		boolean bool = isSucceed;
		AuthType authType = this.authType;
		String token = this.token;
		String openId = this.openId;
		String code = this.code;
		Exception exception = this.exception;
		return "AuthResult(isSucceed=" + bool + ", authType=" + authType + ", token=" + token + ", openId=" + openId + ", code=" + code + ", exception=" + exception + ")";
	}

	/**
	 * @param isSucceed 授权是否成功
	 * @param authType  授权类型
	 * @param token     token
	 * @param openId    用户 OpenId
	 * @param code      授权码
	 */
	public AuthResult(boolean isSucceed, AuthType authType, String token, String openId, String code, Exception exception) {
		// authType must not be null and is rejected with an exception; the three strings and the
		// exception may all be null.
		Intrinsics.checkParameterIsNotNull(authType, "authType");
		this.isSucceed = isSucceed;
		this.authType = authType;
		this.token = token;
		this.openId = openId;
		this.code = code;
		this.exception = exception;
	}
}
