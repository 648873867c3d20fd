/*
 * Shows a centered binding-choice panel over a semi-transparent backdrop, with buttons for account
 * authorization, visitor mode and closing. The account button starts an AuthorizeTask on a new
 * thread, and the visitor button posts message 10001 to the BindingHandler. Close or back opens a
 * non-cancelable exit confirmation. The processing field gates clicks. checkAuthorization performs
 * the OAuth exchange synchronously and keeps its outcome in authResults. The static finish helpers
 * set an ACTION_OK result and end the hosting activity.
 */
package com.xiaomi.gamecenter.sdk.ui.actlayouot;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;
import com.xiaomi.gamecenter.sdk.language.LanguageFactory;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiAlertDialog;
import com.xiaomi.gamecenter.sdk.ui.MiLayout;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import java.io.IOException;

public class ViewSelectBindingMethod extends MiLayout implements
		View.OnClickListener {

	private View accountButton;
	private View visitorButton;
	private View closeButton;

	private ViewGroup contentView;
	/**
	 * Once true, every click only shows a toast; the visitor branch of onClick sets it.
	 */
	private boolean processing = false;
	XiaomiOAuthResults authResults;
	// OAuth 应用ID
	private long appId = 0L;
	private String callbackUrl = "https://auth.example/oauth/callback";
	private int[] scopes = new int[] { 1 };
	Handler handler = new BindingHandler(this);
	private int flag = 0;

	public ViewSelectBindingMethod(Context context, Intent regData) {
		super(context, regData);
	}

	static void finishWithResult(ViewSelectBindingMethod method, int resultCode) {
		method.setResult(ActionTransfor.ActionResult.ACTION_OK, resultCode);
		finishActivity(method.getContext());
	}

	static void finishWithBundle(ViewSelectBindingMethod method, int resultCode, Bundle bundle) {
		method.setResult(ActionTransfor.ActionResult.ACTION_OK, 40001, bundle);
		finishActivity(method.getContext());
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = MiAlertDialog
				.createBuilder(getContext());
		builder.setTitle(LanguageFactory.getMessage(getContext(),
				1000012));
		builder.setMessage(LanguageFactory.getMessage(getContext(),
				1000013));
		// Not cancelable, so back cannot dismiss it; the choice goes to ConfirmExitListener or
		// CancelExitListener.
		builder.setCancelable(false);
		builder.setPositiveButton(LanguageFactory.getMessage(getContext(),
				1000015), new ConfirmExitListener(
				this));
		builder.setNegativeButton(LanguageFactory.getMessage(getContext(),
				1000014), new CancelExitListener(this));
		builder.show();
	}

	// 发起小米账号OAuth授权并同步等待结果
	final boolean checkAuthorization() {
		XiaomiOAuthorize authorizer = new XiaomiOAuthorize();
		// The context is cast to Activity outside the try block, so a non-Activity context throws
		// ClassCastException to the caller instead of returning false.
		com.xiaomi.account.openauth.e<XiaomiOAuthResults> results = authorizer
				.a(appId)
				.a(callbackUrl)
				.a(scopes).a(false)
				.a((Activity) getContext());
		// A null result from the builder chain is reported as false.
		if (null == results) {
			return false;
		}

		boolean result = false;
		// Every failure path, whether a null results.a() or any exception from it or from
		// authResults.b(), prints the stack trace and returns false.
		try {
			authResults = results.a();
			if (null == authResults) {
				return false;
			}
			result = authResults.b();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (OperationCanceledException e) {
			e.printStackTrace();
			return false;
		} catch (XMAuthericationException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Returns the negation of authResults.b(): a b() of false gives true, and true gives
		// false.
		return !result;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public final RelativeLayout.LayoutParams createLayoutParams() {
		// Semi-transparent black backdrop behind a full-screen, centered content view.
		backgroundView.setBackgroundColor(0x50000000);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	@Override
	public final void hideContent() {
		titleBar.setVisibility(View.GONE);
	}

	@Override
	public final View createContentView() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(lp);
		ActionTransfor.DataAction dataAction = getDataAction();
		int bindingFlag = 0;
		if (dataAction != null
				&& null != dataAction.extras) {
			// getInt returns 0 when the key is absent. Flag 1 hides the visitor button, leaving
			// only account binding and close, while 0 or any other value keeps it visible.
			bindingFlag = dataAction.extras.getInt("flag");
		}
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Views are looked up by resource name through ResourceUtils, and onClick resolves the
		// same names again to match the clicked id.
		contentView = (ViewGroup) layoutInflater.inflate(ResourceUtils.getLayout(
				getContext(), "mio_layout_select_binding_account"), null);
		accountButton = contentView.findViewById(ResourceUtils.getId(
				getContext(), "btn_mi_account"));
		accountButton.setOnClickListener(this);
		visitorButton = contentView.findViewById(ResourceUtils.getId(
				getContext(), "btn_visitor"));
		visitorButton.setOnClickListener(this);
		int visible = View.VISIBLE;
		if (bindingFlag == 1) {
			visible = View.GONE;
		}
		visitorButton.setVisibility(visible);
		closeButton = contentView.findViewById(ResourceUtils.getId(
				getContext(), "btn_close"));
		closeButton.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.addView(contentView, params);
		return linearLayout;
	}

	@Override
	public final void onResume() {

	}

	@Override
	public final void onDestroy() {
	}

	@Override
	public final void onPause() {

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// While processing is set, a click is answered with a toast only.
		if (processing) {
			Toast.makeText(activity, "processing...", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (id == ResourceUtils.getId(getContext(), "btn_mi_account")) {
				new Thread(new AuthorizeTask(this)).start();
			} else if (id == ResourceUtils.getId(getContext(), "btn_visitor")) {
				// Set before posting, so further clicks are refused while the handler deals with
				// message 10001.
				processing = true;
                Message msg = handler.obtainMessage(10001);
                handler.sendMessage(msg);
			} else if (id == ResourceUtils.getId(getContext(), "btn_close")) {
				showExitDialog();
			}
		}
		// Tracking runs for every click, including those refused while processing.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens the exit dialog; other keys return false and are left to
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return false;
	}

}
