/*
 * Fragment that passes each activity result to its resultListener, when one is set, before the
 * normal Fragment handling, so a helper that started a flow from this fragment gets the result.
 */
package com.valletro.zalrivo.account.auth.kit;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xiaomi.gamecenter.sdk.ActivityResultListener;

import java.util.HashMap;

import timber.log.Timber;

public final class AuthFragment extends Fragment {

	public ActivityResultListener resultListener;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The listener is read once into a local, so the null check and the call use the same
		// object.
		ActivityResultListener listener = resultListener;
		if (listener != null) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
		Timber.v("onActivityResult");
	}

	private HashMap viewCache;

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		if (viewCache != null) {
			viewCache.clear();
		}
	}
}
