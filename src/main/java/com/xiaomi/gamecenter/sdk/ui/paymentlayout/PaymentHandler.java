/*
 * Runs the payment steps on the main looper, one message type at a time. Create-order success
 * (100012) starts the transaction request. Transaction success (100022) opens Privonor or CodaPay
 * with the returned token. Query success (100032) maps the order status to a result code and
 * closes the screen. Every failure message carries an error code and text, which go straight to
 * showErrorAndFinish. State passes between steps through the layout's orderId and token fields.
 */
package com.xiaomi.gamecenter.sdk.ui.paymentlayout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.codaPay.CodaPay;
import com.xiaomi.gamecenter.sdk.language.LanguageFactory;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.utils.DUtils;
import com.privonor.android.sdk.PrivonorSDK;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

final class PaymentHandler extends Handler {
final ViewPaymentLayout layout;
PaymentHandler(ViewPaymentLayout layout,Looper looper){
	super(looper);
	this.layout = layout;
}

@Override
public final void dispatchMessage(Message msg) {
	// Every message first clears the current dialog, since at most one is kept. The success paths
	// then open a new one for the next step. Unknown what values only dismiss the dialog.
	layout.dismissProgress();
	switch (msg.what) {
	// CREATE_ORDER_FAIL
	case 100011: {
		// The callbacks always put the error String in obj, and the server's errcode in arg1.
		layout.showErrorAndFinish(msg.arg1, msg.obj.toString());
		ViewPaymentLayout.reportCreateOrder("create_order_fail", null,
				"create_order_return_message_empty_error_code");
		break;
	}
	// CREATE_ORDER_SUCCESS
	case 100012: {
		OrderProto.CreateOrderRsp createOrderrRsp;
		if (msg.obj == null) {
			layout.showErrorAndFinish(
					3001,
					LanguageFactory.getMessage(
							layout.activity.getApplicationContext(),
							3001));
			ViewPaymentLayout.reportCreateOrder("create_order_fail", null,
					"create_order_return_message_empty_error_code");
			return;
		}
		createOrderrRsp = (OrderProto.CreateOrderRsp) msg.obj;
		// The orderId is stored here because the transaction request, the CodaPay cancel query and
		// the Privonor result query all read it later.
		layout.orderId = createOrderrRsp.getOrderId();
		// Only the first channel in the server's list is used. An empty list ends the screen with
		// 3001 and sends no report.
		if (createOrderrRsp.getPaymentListCount() > 0) {
			String channel = createOrderrRsp.getPaymentList(0);
			layout.showProgress(LanguageFactory.getMessage(
					layout.getContext(),
					3102));
			ViewPaymentLayout.reportCreateOrder("create_order_success", channel,
					"create_order_success");
			// The quantity string is parsed as the amount sent to the server. A non-numeric
			// quantity throws NumberFormatException at this point. For example, quantity "500" is
			// sent as amount "500", whatever the fee value is.
			int hundredValues = Integer.parseInt(layout.payBuyInfo
					.getQuantity());
			Log.i("MiOverseaSDK", " , feeValue == "
					+ layout.payBuyInfo.getFeeValue() + " , quantity = "
					+ layout.payBuyInfo.getQuantity() + " , amount = "
					+ hundredValues);
			layout.startTransaction(layout.activity, layout.uid,
					layout.openId, layout.appId, channel,
					layout.orderId, String.valueOf(hundredValues),
					layout.payBuyInfo.getDisplayName());
		} else {
			layout.showErrorAndFinish(
					3001,
					LanguageFactory.getMessage(
							layout.activity.getApplicationContext(),
							3001));
		}
		break;
	}
	// GET_ORDER_INFORMATION_FAIL
	case 100021: {
		layout.showErrorAndFinish(msg.arg1, msg.obj.toString());
		ViewPaymentLayout.reportPayment("payment_fail", null,
				"get_order_information_empty_error_code");
		break;
	}
	// GET_ORDER_INFORMATION_SUCCESS
	case 100022: {
		OrderProto.CreateTradeRsp createTradeRsp;

		if (msg.obj == null) {
			layout.showErrorAndFinish(
					3002,
					LanguageFactory.getMessage(
							layout.activity.getApplicationContext(),
							3002));
			ViewPaymentLayout.reportPayment("payment_fail", null,
					"get_order_information_empty_error_code");
			return;
		}
		createTradeRsp = (OrderProto.CreateTradeRsp) msg.obj;
		// The token is kept on the layout and handed to whichever payment SDK the server names.
		layout.token = createTradeRsp.getToken();
		Log.i("MiOverseaSDK", " , mToken is empty == " + TextUtils.isEmpty(layout.token));
		// Privonor runs in test mode only when OVERSEA_TEST is TRUE.
		boolean test = DUtils.is(layout.getContext(),
				"OVERSEA_TEST", "TRUE");
		String payment = createTradeRsp.getPayment();

		// The server's payment field picks the SDK. For Privonor, the form's result comes back
		// through ViewPaymentLayout.onActivityResult.
		if (TextUtils.equals(payment, "Privonor")) {
			PrivonorSDK.createPaymentForm(layout.activity, layout.token, test);
		} else if (TextUtils.equals(payment, "CODAPAY")) {
			try {
				// 调用Codapay支付
				CodaPay.startPayment(layout.activity, layout.token, "gameSdk",
						new CodaPayCallback(layout));
			} catch (Exception e) {
				ViewPaymentLayout.reportPayment("payment_fail", "CODAPAY",
						"payment_sdk_returns_error_code");
				e.printStackTrace();
			}
		} else {
			layout.showErrorAndFinish(
					3013,
					LanguageFactory.getMessage(
							layout.activity.getApplicationContext(),
							3013));
		}
		break;
	}
	// QUERY_ORDER_FAIL
	case 100031: {
		layout.showErrorAndFinish(msg.arg1, msg.obj.toString());
		break;
	}
	// QUERY_ORDER_SUCCESS
	case 100032: {
		OrderProto.QueryOrderRsp queryOrderRsp;
		if (msg.obj == null) {
			layout.showErrorAndFinish(
					3003,
					LanguageFactory.getMessage(
							layout.activity.getApplicationContext(),
							3003));
			ViewPaymentLayout.reportPayment("payment_fail", null,
					"query_order_status_returns_empty_error_code");
			return;
		}
		queryOrderRsp = (OrderProto.QueryOrderRsp) msg.obj;
		String status = queryOrderRsp.getStatus();
		// These defaults apply unless a known status overrides them. Only TRADE_SUCCESS changes
		// the reported event to payment_success.
		String errorMessage = "payment_fail";
		int errCode = 0;
		String stat = "payment_return_error_code";

		// Each status maps to its own code. For example, TRADE_TIMEOUT gives 3011 with
		// trade_timeout_error_code, and any unlisted or null status gives 3013.
		if ("WAIT_BUYER_PAY".equals(status)) {
			errCode = 3007;
			stat = "wait_buyer_pay_error_code";
		} else if ("TRADE_SUCCESS".equals(status)) {
			errCode = 3008;
			errorMessage = "payment_success";
			stat = "trade_success_error_code";
		} else if ("TRADE_CLOSED".equals(status)) {
			errCode = 3009;
			stat = "trade_closed_error_code";
		} else if ("TRADE_FAIL".equals(status)) {
			errCode = 3010;
			stat = "trade_fail_error_code";
		} else if ("TRADE_TIMEOUT".equals(status)) {
			errCode = 3011;
			stat = "trade_timeout_error_code";
		} else if ("REPEAT_PURCHASE".equals(status)) {
			errCode = 3012;
			stat = "repeat_purchase_error_code";
		} else {
			errCode = 3013;
			stat = "payment_return_error_code";
		}
		// ACTION_OK is set for every status, including failures. The caller tells the outcome
		// apart by errCode, and the bundle carries the localized text for it.
		layout.setActionResult(ActionTransfor.ActionResult.ACTION_OK,errCode,
				ViewPaymentLayout.buildErrorBundle(LanguageFactory.getMessage(
						layout.getContext(), errCode)));
		ViewPaymentLayout.finishActivity(layout.getContext());
		ViewPaymentLayout.reportPayment(errorMessage, null, stat);
		break;
	}
	}
}
}
