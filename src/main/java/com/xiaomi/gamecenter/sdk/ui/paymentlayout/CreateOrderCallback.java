/*
 * Turns create-order replies into messages on the layout's main-looper handler, so PaymentHandler
 * handles them on the UI thread. Success posts 100012 with the reply in obj. Failure posts 100011
 * with the error code in arg1 and the text in obj.
 */
package com.xiaomi.gamecenter.sdk.ui.paymentlayout;

import android.os.Message;

import com.xiaomi.gamecenter.sdk.ui.OnCreateOrderProcessListener;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

final class CreateOrderCallback implements OnCreateOrderProcessListener {
	final ViewPaymentLayout layout;
	CreateOrderCallback(ViewPaymentLayout layout){
		this.layout = layout;
	}
	@Override
	public final void onCreateOrderComplete(OrderProto.CreateOrderRsp msg) {
		// 成功
		Message handlerMsg = Message.obtain();
		handlerMsg.what = 100012;
		handlerMsg.obj = msg;
		layout.handler.sendMessage(handlerMsg);
	}

	@Override
	public final void onCreateOrderError(String error, int errcode) {
		// 失败
		Message handlerMsg = Message.obtain();
		handlerMsg.what = 100011;
		handlerMsg.arg1 = errcode;
		handlerMsg.obj = error;
		layout.handler.sendMessage(handlerMsg);
	}
}
