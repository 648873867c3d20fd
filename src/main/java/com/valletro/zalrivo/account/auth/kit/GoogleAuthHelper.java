/*
 * Runs Google Sign-In for an AuthListener, requesting an ID token for the given client id, and
 * reports results tagged with AuthType.GOOGLE. signIn answers at once from an unexpired last
 * signed-in account; otherwise it checks Google Play services and either shows an error dialog or
 * starts the sign-in activity from the fragment. The outcome returns through onActivityResult,
 * which builds a Task from the result intent and maps its cancel, success and failure to the
 * listener. cancel sets a flag that makes sign-in results be ignored until signIn runs again.
 */
package com.valletro.zalrivo.account.auth.kit;

import com.valletro.common.model.AuthType;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.xiaomi.gamecenter.sdk.AuthHelper;
import com.xiaomi.gamecenter.sdk.AuthListener;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleAuthHelper implements AuthHelper {

	private final Fragment fragment;

	private final AuthListener listener;

	private final Context context;

	private final GoogleSignInOptions signInOptions;

	private final GoogleSignInClient signInClient;

	private final AuthType authType;

	/**
	 * Set by cancel and cleared at each signIn; while set, onActivityResult drops a sign-in result
	 * without calling the listener.
	 */
	private boolean isCancelled;

	/**
	 * Request code 17 for the sign-in activity; onActivityResult acts only on this code.
	 */
	private static int signInRequestCode;

	static {
		signInRequestCode = 17;
	}

	/**
	 * Request code 18, passed to the dialog for a user-resolvable Play services error.
	 */
	private static int errorDialogRequestCode;

	static {
		errorDialogRequestCode = 18;
	}

	public static final class Companion {

		private Companion() {

		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public static final Companion companion = new Companion(null);

	/**
	 * Instantiates a new Google auth helper.
	 *
	 * @param clientId the client id
	 * @param fragment the fragment
	 * @param listener the listener
	 */
	public GoogleAuthHelper(String clientId, Fragment fragment, AuthListener listener) {
		Intrinsics.checkParameterIsNotNull(clientId, "clientId");
		Intrinsics.checkParameterIsNotNull(fragment, "fragment");

		this.fragment = fragment;
		this.listener = listener;
		// The fragment must already have a context; without one the constructor throws
		// NullPointerException.
		Context context = this.fragment.getContext();
		if (context == null) {
			Intrinsics.throwNpe();
		}
		Intrinsics.checkExpressionValueIsNotNull(context, "fragment.context!!");
		this.context = context;
		// DEFAULT_SIGN_IN plus an ID token request for clientId, so the returned account can
		// supply getIdToken.
		signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clientId).build();
		signInClient = GoogleSignIn.getClient(this.context, signInOptions);
		authType = AuthType.GOOGLE;
	}

	@Override
	public final void signIn() {
		// Clearing the flag first lets a new attempt report its result even after an earlier
		// cancel.
		isCancelled = false;
		GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context);
		if (lastSignedInAccount != null && !lastSignedInAccount.isExpired()) {
			if (listener != null) {
				listener.onAuthSuccess(authType, lastSignedInAccount.getId(), lastSignedInAccount.getIdToken());
			}
		} else {
			GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
			int isGooglePlayServicesAvailable = instance.isGooglePlayServicesAvailable(context);
			// Any status other than 0 (success) means Play services cannot be used now; neither
			// dialog path calls the listener.
			if (isGooglePlayServicesAvailable != 0) {
				if (instance.isUserResolvableError(isGooglePlayServicesAvailable)) {
					// getActivity is cast without a null check, so this path needs the fragment
					// attached to an activity.
					instance.getErrorDialog((Activity) fragment.getActivity(), isGooglePlayServicesAvailable, errorDialogRequestCode).show();
				} else {
					GoogleApiAvailability.getInstance().showErrorDialogFragment((Activity) fragment.getActivity(), isGooglePlayServicesAvailable, signInRequestCode);
				}
			} else {
				Fragment fragment = this.fragment;
				GoogleSignInClient signInClient = this.signInClient;
				Intrinsics.checkExpressionValueIsNotNull(signInClient, "googleSignInClient");
				// Started from the fragment, so the result lands in the fragment's
				// onActivityResult and has to be forwarded here.
				fragment.startActivityForResult(signInClient.getSignInIntent(), signInRequestCode);
			}
		}


	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == GoogleAuthHelper.signInRequestCode) {
			if (!isCancelled) {
				// All three task listeners are added; the task's outcome decides which one calls
				// the listener.
				Task<GoogleSignInAccount> signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(data);
				if (signedInAccountFromIntent != null) {
					signedInAccountFromIntent.addOnCanceledListener(new OnCanceledListener() {
						@Override
						public final void onCanceled() {
							if (listener != null) {
								listener.onAuthCancel(authType);
							}
						}
					});
					signedInAccountFromIntent.addOnSuccessListener((OnSuccessListener) new OnSuccessListener() {
						@Override
						public final void onSuccess(Object result) {
							GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) result;
							if (listener != null) {
								AuthType authType1 = authType;
								Intrinsics.checkExpressionValueIsNotNull(googleSignInAccount, "it");
								listener.onAuthSuccess(authType1, googleSignInAccount.getId(), googleSignInAccount.getIdToken());
							}
						}
					});

					signedInAccountFromIntent.addOnFailureListener((OnFailureListener) new OnFailureListener() {
						@Override
						public final void onFailure(Exception exception) {
							Intrinsics.checkParameterIsNotNull(exception, "it");
							if (listener != null) {
								listener.onAuthFailure(authType);
							}
						}
					});
				}
			}
		}
	}

	@Override
	public final void cancel() {
		isCancelled = true;
	}
}
