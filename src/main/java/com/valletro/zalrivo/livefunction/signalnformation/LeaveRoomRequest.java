/*
 * Carries the user, room and leave type. SignalLeaveRoomRequestHandler reads them directly through
 * these package-private fields to build its leave-room message.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.zalrivo.model.pb.Constant;
import com.xiaomi.gamecenter.sdk.SignalRequest;

public class LeaveRoomRequest implements SignalRequest {
	Constant.LeaveRoomType leaveType;

	long uid;

	long roomId;

	public LeaveRoomRequest(long uid, long roomId, Constant.LeaveRoomType type){
		this.uid =uid;
		this.roomId = roomId;
		leaveType = type;
	}
}
