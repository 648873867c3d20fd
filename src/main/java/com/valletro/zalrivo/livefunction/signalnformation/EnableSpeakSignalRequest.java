package com.valletro.zalrivo.livefunction.signalnformation;

import com.xiaomi.gamecenter.sdk.SignalRequest;

/**
 * Request to take seat position of a room and speak.
 */
public class EnableSpeakSignalRequest implements SignalRequest {
	public long uid;
	public long roomId;
	public int position;

	public EnableSpeakSignalRequest(long uid, long roomId, int position) {
		this.uid = uid;
		this.roomId = roomId;
		this.position = position;
	}

	public long getUid() {
		return uid;
	}

	public long getRoomId() {
		return roomId;
	}
}
