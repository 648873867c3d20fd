/*
 * Turns transaction-data replies into handler messages for PaymentHandler. Success posts 100022
 * with the CreateTradeRsp, whose token and payment name launch a payment SDK. Failure posts
 * 100031's counterpart 100021, with the error code in arg1 and the text in obj.
 */
package com.xiaomi.gamecenter.sdk.ui.paymentlayout;

import android.os.Message;

import com.xiaomi.gamecenter.sdk.ui.OnTransactionDataProcessListener;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

final class TransactionDataCallback implements
		OnTransactionDataProcessListener {
final ViewPaymentLayout layout;
TransactionDataCallback(ViewPaymentLayout layout){
	this.layout = layout;
}
	@Override
	public final void onTransactionDataComplete(OrderProto.CreateTradeRsp msg) {
		Message handlerMsg = Message.obtain();
		handlerMsg.what = 100022;
		handlerMsg.obj = msg;
		layout.handler.sendMessage(handlerMsg);
	}

	@Override
	public final void onTransactionDataError(String error, int errcode) {
		Message handlerMsg = Message.obtain();
		handlerMsg.what = 100021;
		handlerMsg.arg1 = errcode;
		handlerMsg.obj = error;
		layout.handler.sendMessage(handlerMsg);
	}
}
