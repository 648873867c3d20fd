/*
 * Turns order-query replies into handler messages for PaymentHandler on the main looper. A
 * completed query posts 100032 with the QueryOrderRsp in obj. An error posts 100031 with the code
 * in arg1 and the message in obj, which ends the screen.
 */
package com.xiaomi.gamecenter.sdk.ui.paymentlayout;

import android.os.Message;

import com.xiaomi.gamecenter.sdk.ui.OnQueryOrderProcessListener;

import org.xiaomi.gamecenter.milink.msg.OrderProto;

final class QueryOrderCallback implements OnQueryOrderProcessListener {
	
	final ViewPaymentLayout layout;
	
	QueryOrderCallback(ViewPaymentLayout layout){
		this.layout = layout;
	}
	
	@Override
	public final void onQueryOrderComplete(OrderProto.QueryOrderRsp msg) {
		Message handlerMsg = Message.obtain();
		handlerMsg.what = 100032;
		handlerMsg.obj = msg;
		layout.handler.sendMessage(handlerMsg);
	}

	@Override
	public final void onQueryOrderError(String error, int errcode) {
		Message handlerMsg = Message.obtain();
		handlerMsg.what = 100031;
		handlerMsg.arg1 = errcode;
		handlerMsg.obj = error;
		layout.handler.sendMessage(handlerMsg);
	}
}
