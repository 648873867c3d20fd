/*
 * ActivityResultListener that passes each activity result to whatever AuthHelper sits in the
 * AuthManager's callback at that moment, and does nothing while it is null.
 */
package com.valletro.zalrivo.account.auth.kit;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.ActivityResultListener;
import com.xiaomi.gamecenter.sdk.AuthHelper;

public final class SignInResultForwarder implements ActivityResultListener {

	final AuthManager manager;

	public SignInResultForwarder(AuthManager authManager) {
		manager = authManager;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		AuthHelper takeCallback = manager.callback;
		if (takeCallback != null) {
			takeCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

}
