package com.valletro.zalrivo.livefunction.signalnformation;

import com.xiaomi.gamecenter.sdk.SignalRequest;

/**
 * Request to leave seat position of a room and stop speaking.
 */
public class DisableSpeakSignalRequest implements SignalRequest {
	public long uid;
	public long roomId;
	public int position;

	public DisableSpeakSignalRequest(long uid, long roomId, int position) {
		this.uid = uid;
		this.roomId = roomId;
		this.position = position;
	}
}
