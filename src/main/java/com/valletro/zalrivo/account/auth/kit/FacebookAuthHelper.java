/*
 * Runs Facebook login for an AuthListener and reports success, cancel or failure tagged with
 * AuthType.FACEBOOK. signIn reuses an unexpired current token, or else registers this object on
 * the LoginManager singleton and starts login from the fragment. The login result must then reach
 * onActivityResult, which hands it to the CallbackManager; that in turn calls onSuccess, onCancel
 * or onError here. cancel unregisters the same CallbackManager.
 */
package com.valletro.zalrivo.account.auth.kit;

import com.valletro.common.model.AuthType;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.xiaomi.gamecenter.sdk.AuthHelper;
import com.xiaomi.gamecenter.sdk.AuthListener;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookAuthHelper implements FacebookCallback<LoginResult>, AuthHelper {

	private final Fragment fragment;

	private final AuthListener listener;

	private final CallbackManager callbackManager;

	@Override
	public final void onSuccess(LoginResult loginResult) {
		if (listener != null) {
			// A null result or null token passes null user id and null token to the listener
			// instead of failing.
			AccessToken accessToken = loginResult != null ? loginResult.getAccessToken() : null;
			listener.onAuthSuccess(authType, accessToken != null ? accessToken.getUserId() : null, accessToken != null ? accessToken.getToken() : null);
		}
	}

	@Override
	public final void signIn() {
		AccessToken currentToken = AccessToken.getCurrentAccessToken();
		// A token that exists and is not expired skips the login UI entirely; registration
		// happens only on the login path.
		if (currentToken != null && !currentToken.isExpired()) {
			if (listener != null) {
				listener.onAuthSuccess(authType, currentToken.getUserId(), currentToken.getToken());
			}
		} else {
			LoginManager loginManager = LoginManager.getInstance();
			// Registration happens on each login attempt and ties this helper's callbacks to the
			// shared LoginManager until cancel removes it.
			loginManager.registerCallback(callbackManager, this);
			loginManager.logIn(fragment, null);
		}
	}

	@Override
	public final void onCancel() {
		if (listener != null) {
			listener.onAuthCancel(authType);
		}
	}

	@Override
	public final void onError(FacebookException facebookException) {
		if (listener != null) {
			// The exception detail is dropped; the listener learns only the provider type.
			listener.onAuthFailure(authType);
		}
	}

	private final AuthType authType;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void cancel() {
		if (LoginManager.getInstance() != null) {
			LoginManager.getInstance().unregisterCallback(callbackManager);
		}
	}

	/**
	 * @param fragment 如果要接收 Facebook 授权 SDK 返回的结果必须在有效的 Fragment 上进行授权。
	 * @param listener 授权结果回调，可传入 null。
	 */
	public FacebookAuthHelper(Fragment fragment, AuthListener listener) {
		super();
		Intrinsics.checkParameterIsNotNull(fragment, "fragment");

		this.fragment = fragment;
		this.listener = listener;
		// Each helper creates its own CallbackManager, which both onActivityResult and cancel use.
		callbackManager = CallbackManager.Factory.create();
		authType = AuthType.FACEBOOK;
	}
}
