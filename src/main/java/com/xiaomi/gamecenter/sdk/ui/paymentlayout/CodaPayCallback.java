/*
 * Handles CodaPay results for a ViewPaymentLayout. A payment failure ends the screen with message
 * 3014 and reports it. A cancel does not end the screen; it starts an order status query, so the
 * server's status decides the outcome.
 */
package com.xiaomi.gamecenter.sdk.ui.paymentlayout;

import cn.com.wali.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.CodaPayListener;
import com.xiaomi.gamecenter.sdk.language.LanguageFactory;

final class CodaPayCallback implements CodaPayListener {
	
	final ViewPaymentLayout layout;
	
	CodaPayCallback(ViewPaymentLayout layout){
		this.layout = layout;
	}
	
	@Override
	public final void onPaymentFailure() {
		layout.showErrorAndFinish(3014,
				LanguageFactory.getMessage(layout.getContext(),
						3014));
		ViewPaymentLayout.reportPayment("payment_fail", "CODAPAY",
				"failure_of_payment_error_code");
	}

	@Override
	public final void onPaymentCancel(String result) {
		Logger.debug(" , CodaPay.pay == onCancel == " + null);
		// This uses the orderId stored when the create-order reply arrived. The query's answer
		// returns through QueryOrderCallback as message 100031 or 100032.
		layout.startQueryOrder(layout.activity, layout.uid, layout.openId,
				layout.appId, layout.orderId, "CODAPAY");
	}

	@Override
	public final void onCloseProgress() {
		Logger.debug(" , CodaPay.pay == closeProgress == ");
	}

}
