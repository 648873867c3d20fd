package com.xiaomi.gamecenter.sdk;

/**
 * Receiver of message, close and finish events; no callback returns a value.
 */
public interface CodaPayListener {
	void onMessage(String message);
	void onClose();
	void onFinish();
}
