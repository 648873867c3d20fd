/*
 * Declares three nested code classes with no members; only LanguageCode is static.
 */
package com.xiaomi.gamecenter.sdk;

public class OverSeaSdkCode {
	public static final class LanguageCode {
	}

	public class ErrorCode {
	}

	public class OtherCode {
	}
}
