package com.xiaomi.gamecenter.sdk;

/**
 * Receiver of message, close and finish events; no callback returns a value.
 */
public interface CodaPayListener {
	/** The page closed without a result (back key): as a finish, the order's state is asked for. */
	default void onMessage(String message) {
		onPaymentCancel(message);
	}
	default void onClose() {
		onCloseProgress();
	}
	default void onFinish() {
		onPaymentCancel(null);
	}

	// The call forms of the payment page (web/WebFragment) and of the payment screen's listener.
	default void onStart() {
	}

	default void onFinish(String result) {
		onPaymentCancel(result);
	}

	default void onError() {
		onPaymentFailure();
	}

	void onPaymentFailure();

	void onPaymentCancel(String result);

	void onCloseProgress();
}
