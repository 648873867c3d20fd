/*
 * Fans each audio event out to a list of handlers in the order they were added: an optional local
 * recognizer, then a network recognizer, then an upload recognizer. onStart, onAudio and onEnd
 * each forward to every handler in turn, and onAudio also logs the chunk index and length.
 */
package com.cyrano.speechrecognition;

import com.xiaomi.gamecenter.sdk.AudioConsumer;
import com.xiaomi.gamecenter.sdk.ErrorLogger;
import com.xiaomi.gamecenter.sdk.RecognitionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class RecognitionPipeline implements AudioConsumer {
	
	private final List handlers = new ArrayList();

	public RecognitionPipeline(UUID uuid, RecognizerConfig config, SessionState session, RecognitionCallback callback) {

		// A null or empty model path skips the local recognizer, which leaves two handlers.
		if (config.localModelPath != null && config.localModelPath.length() > 0) {
			handlers.add(new LocalRecognizer(uuid, config, false));
		}

		handlers.add(new NetworkRecognizer(uuid, config, session, callback));
		handlers.add(new UploadRecognizer(uuid, config, callback));
	}

	@Override
	public final void onStart() {

		for (AudioConsumer recognizer : (List<AudioConsumer>) handlers) {
			recognizer.onStart();
		}
	}

	@Override
	public final synchronized void onAudio(byte[] audio, int length, int index) {
		ErrorLogger.log("The %d-th length %d.", index, length);
		for (AudioConsumer recognizer : (List<AudioConsumer>) handlers) {
			recognizer.onAudio(audio, length, index);
		}
	}

	@Override
	public final void onEnd() {

		for (AudioConsumer recognizer : (List<AudioConsumer>) handlers) {
			recognizer.onEnd();
		}
	}

}
