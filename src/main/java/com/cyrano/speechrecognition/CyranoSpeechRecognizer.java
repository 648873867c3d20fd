/*
 * Pairs an Android SpeechRecognizer with the app key and secret. The public constructor stores the
 * credentials in a fresh RecognizerConfig and then creates the recognizer.
 */
package com.cyrano.speechrecognition;

import android.content.ComponentName;
import android.content.Context;
import android.speech.SpeechRecognizer;

public final class CyranoSpeechRecognizer {

	public SpeechRecognizer recognizer;

	public boolean listening;

	public RecognizerListener listener;

	public RecognizerConfig config = new RecognizerConfig();

	private SessionState session = new SessionState();

	/**
	 * Being private, the no-argument constructor stops outside code from creating an instance
	 * without a context and credentials.
	 */
	private CyranoSpeechRecognizer() {

	}

	public CyranoSpeechRecognizer(Context context, String key, String secret) {

		this.config.appKey = key;
		this.config.appSecret = secret;

		// Binds to CyranoRecognitionService in the caller's own package, not the device's default
		// recognizer.
		this.recognizer = SpeechRecognizer.createSpeechRecognizer(context, new ComponentName(context, CyranoRecognitionService.class));
	}
}
