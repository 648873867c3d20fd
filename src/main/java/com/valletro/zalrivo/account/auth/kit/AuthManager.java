/*
 * Holds the AuthHelper currently in use in callback, which SignInResultForwarder reads on every
 * activity result; TAG is a shared log tag string.
 */
package com.valletro.zalrivo.account.auth.kit;

import com.xiaomi.gamecenter.sdk.AuthHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuthManager {

	public static String TAG = "AuthFragment";

	public AuthHelper callback;

	public static final class Companion {

		private Companion() {

		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public static final Companion companion = new Companion(null);
}
