/*
 * Carries a user id and a room id as a signal request, both set once by the constructor.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.xiaomi.gamecenter.sdk.SignalRequest;

public class EnterRoomRequest implements SignalRequest {
	long roomId;
	public long uid;

	public EnterRoomRequest(long uid, long roomId){
		this.uid =uid;
		this.roomId = roomId;
	}

}
