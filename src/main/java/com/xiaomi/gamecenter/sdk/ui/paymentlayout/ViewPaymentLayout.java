/*
 * Runs the overseas payment screen as an invisible layout that drives a chain of server calls. The
 * constructor reads the buy info and user ids from the intent's action and starts order creation.
 * Each reply reaches PaymentHandler through a callback. From there the flow requests transaction
 * data, hands off to Privonor or CodaPay, then queries the order's final status. Every path ends
 * through setActionResult and finishActivity. The shared fields carry the ids, orderId and token
 * between these steps.
 */
package com.xiaomi.gamecenter.sdk.ui.paymentlayout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.entry.PayBuyInfo;
import com.xiaomi.gamecenter.sdk.language.LanguageFactory;
import com.xiaomi.gamecenter.sdk.milink.CreateOrderForOverseasSDK;
import com.xiaomi.gamecenter.sdk.milink.QueryOrderForOverSeaSDK;
import com.xiaomi.gamecenter.sdk.milink.TransactionDataForOverseasSDK;
import com.xiaomi.gamecenter.sdk.report.ReportAgent;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiLayout;
import com.xiaomi.gamecenter.sdk.ui.MiProgressDialog;
import com.xiaomi.gamecenter.sdk.ui.OnCreateOrderProcessListener;
import com.xiaomi.gamecenter.sdk.ui.OnQueryOrderProcessListener;
import com.xiaomi.gamecenter.sdk.ui.OnTransactionDataProcessListener;
import com.privonor.android.sdk.PrivonorObject;
import com.privonor.android.sdk.api.model.XError;
import com.privonor.android.sdk.api.model.checkout.XStatus;

/**
 * 海外支付界面
 */
public class ViewPaymentLayout extends MiLayout {
	/**
	 * This list is offered to order creation; the server answers with the channels to use, and
	 * PaymentHandler takes the first one.
	 */
	private static final String[] PAYMENT_CHANNELS = new String[] {
			"Privonor", "CODAPAY" };
	PayBuyInfo payBuyInfo;
	String uid;
	String openId;
	String appId;
	String orderId;
	String token;
	Activity activity;
	private ProgressDialog progressDialog;
	/**
	 * The handler is bound to the main looper so callback replies are handled on the UI thread.
	 * onDestroy clears it and sets it to null.
	 */
	Handler handler = new PaymentHandler(this, Looper.getMainLooper());
	
	/**
	 * Field initializers run before the constructor body, so these listeners exist by the time the
	 * create-order request is made below.
	 */
	private OnCreateOrderProcessListener createOrderListener = new CreateOrderCallback(this);

	private OnTransactionDataProcessListener transactionListener = new TransactionDataCallback(this);

	private OnQueryOrderProcessListener queryOrderListener = new QueryOrderCallback(this);

	public ViewPaymentLayout(Context context, Intent intent) {
		super(context, intent);
		ActionTransfor.DataAction action = getDataAction();
		Log.i("MiOverseaSDK", " , action == null ? " + (action == null ? "null" : "not null"));
		// Without action data there is nothing to pay for. The screen ends at once with code 3006,
		// and none of the fields are set.
		if (action == null) {
			setActionResult(ActionTransfor.ActionResult.ACTION_OK,3006,
					buildErrorBundle(LanguageFactory.getMessage(getContext(),
							3006)));
			finishActivity(getContext());
			return;
		}
		Bundle oBundle = action.data;

		payBuyInfo = PayBuyInfo
				.createFromBundle((Bundle) oBundle.get("buyInfo"));
		uid = oBundle.getString("uid");
		openId = oBundle.getString("openId");
		appId = oBundle.getString("appId");
		Log.i("MiOverseaSDK", " , uid = " + uid);
		showProgress(LanguageFactory.getMessage(getContext(),
				3101));
		// The context must be an Activity; any other type throws ClassCastException here. Later
		// steps use this Activity for requests and payment SDKs.
		Activity oContext = (Activity) context;
		activity = oContext;
		// The request object is not kept. Its reply comes back only through createOrderListener.
		new CreateOrderForOverseasSDK(oContext, createOrderListener, PAYMENT_CHANNELS, payBuyInfo, uid,
				openId, appId);
	}

	public final void startQueryOrder(Context context, String uid, String openId, String appId, String orderId, String channel) {
		new QueryOrderForOverSeaSDK(context, queryOrderListener, uid, openId, appId, orderId, channel);
	}

	public final void startTransaction(Context context, String uid, String openId, String appId, String payment, String orderId,
			String amount, String displayName) {

		new TransactionDataForOverseasSDK(context, transactionListener, uid, openId, appId, payment, orderId, amount, displayName);
	}

	/**
	 * ACTION_OK is used for errors too, with the code and an "errorMsg" bundle carrying the
	 * outcome before the screen closes.
	 */
	void showErrorAndFinish(int errcode, String errorMsg) {
		setActionResult(ActionTransfor.ActionResult.ACTION_OK,errcode,buildErrorBundle(errorMsg));
		finishActivity(getContext());
	}

	/**
	 * Same as reportPayment except for the category. Both send under the same event name, and
	 * channel may be null.
	 */
	static void reportCreateOrder(String actionName, String channel, String report) {
		ReportAgent.getInstance().setCategory("create_order");
		ReportAgent.getInstance().createParam("event", actionName).addParam("affair", channel)
				.addParam("state", report);
		ReportAgent.getInstance().onEvent("gamecentersdkjar_login");
	}

	static void reportPayment(String actionName, String channel, String report) {
		ReportAgent.getInstance().setCategory("payment");
		ReportAgent.getInstance().createParam("event", actionName).addParam("affair", channel)
				.addParam("state", report);
		ReportAgent.getInstance().onEvent("gamecentersdkjar_login");
	}

	static Bundle buildErrorBundle(String errorMsg) {
		Bundle bundle = new Bundle();
		bundle.putString("errorMsg", errorMsg);
		return bundle;
	}

	protected final void showProgress(String msg) {

		// Only one dialog is kept. A call while one exists leaves the old dialog and its text
		// unchanged until dismissProgress clears the field.
		if (progressDialog == null) {
			progressDialog = MiProgressDialog.show(getContext(), null, msg);
			progressDialog.setCancelable(false);
		}
	}

	@Override
	public final void hideContent() {
		contentView.setVisibility(View.GONE);
	}

	final void dismissProgress() {
		try {
			// The field is cleared only when the dialog was showing. Any exception from dismiss is
			// logged and swallowed.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		dismissProgress();
		// 9875 is the request code checked for the Privonor payment form result. Other codes and
		// null data are ignored after the dialog is dismissed.
		if (requestCode == 9875 && data != null) {
			// payment_result is a handle that PrivonorObject resolves to the registered result
			// object. getExtras() must be non-null here.
			long paymentResult = data.getExtras().getLong("payment_result");
			// On RESULT_OK the handle resolves to an XStatus, otherwise to an XError. Success is
			// not taken as final; the server query decides the result.
			if (resultCode == Activity.RESULT_OK) {
				XStatus xStatus = (XStatus) PrivonorObject.getRegisteredObject(paymentResult);
				Log.i("MiOverseaSDK", " , privonor pay success msg =  " + xStatus.toString());
				showProgress(LanguageFactory.getMessage(getContext(), 
						3103));
				startQueryOrder(activity, uid, openId, appId, orderId, "Privonor");
			} else {
				XError xError = (XError) PrivonorObject.getRegisteredObject(paymentResult);
				Log.i("MiOverseaSDK", " , privonor pay fail msg =  " + xError.toString());
				showErrorAndFinish(3014, 
						LanguageFactory.getMessage(getContext(), 3014));
			}
		}
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onDestroy() {
		dismissProgress();
		if (handler != null) {
			// Passing null removes every pending message, so replies queued before destroy are not
			// processed afterward.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public final View createContentView() {
		// An empty transparent container is used, since all feedback comes from progress dialogs
		// and the returned result.
		LinearLayout loginLayout = new LinearLayout(getContext());
		loginLayout.setBackgroundColor(Color.TRANSPARENT);
		return loginLayout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves key events unconsumed by this layout.
		return false;
	}
}
