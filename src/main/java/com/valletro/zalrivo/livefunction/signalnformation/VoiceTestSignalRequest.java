/*
 * Request for the seat-operate call, with its own uid, roomId, action and queueType fields that
 * VoiceTestRequestHandler reads.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.zalrivo.model.pb.Constant;

public class VoiceTestSignalRequest extends EnableSpeakSignalRequest {
	public VoiceTestSignalRequest(long uid, long roomId, int pos ){
		super(uid,roomId, pos);
	}
	/**
	 * The constructor passes uid, roomId and pos to the superclass, but these fields stay 0, and
	 * action and queueType stay null, until setFields runs. getRoomId and getUid return these
	 * fields.
	 */
	long uid;
	long roomId;
  	Constant.SeatAction action;
	Constant.SeatApplyQueueType queueType;
	@Override
	public final long getRoomId() {
		return roomId;
	}
	@Override
	public final long getUid() {
		return uid;
	}

	public final void setFields(long uId, long rId, Constant.SeatAction act, Constant.SeatApplyQueueType queueType){
		uid = uId;
		roomId = rId;
		this.action = act;
		this.queueType = queueType;
	}

}
