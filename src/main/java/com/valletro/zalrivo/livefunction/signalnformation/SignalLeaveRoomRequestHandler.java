/*
 * Removes a user from a room. It builds a Room.LeaveRoomReq with room, uid and leave type and
 * sends it as zalrivo.room.leaveroom with a 3000 timeout. A return code of 0 or
 * ROOM_USER_NOT_FOUND counts as success and continues the chain. Any other code, a null reply or
 * unparsable data throws LiveException.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.xiaomi.gamecenter.sdk.SignalRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class SignalLeaveRoomRequestHandler<T extends LeaveRoomRequest > extends SignalRequestHandler {
	static int requestCount = 100;

	@Override
	public final void handle(SignalRequest o) throws LiveException {
		LeaveRoomRequest r = (LeaveRoomRequest)o;
		boolean isSuc = false;
		PacketData pd = new PacketData();
		Room.LeaveRoomReq req = Room.LeaveRoomReq.newBuilder()
				.setRoomId(r.roomId).setUid(r.uid).setType(r.leaveType).build();
		requestCount++;
		pd.setData(req.toByteArray());
		pd.setCommand("zalrivo.room.leaveroom");

		PacketData rsp = MilinkServiceLocator.getInstance().sendPacket(pd, 3000);
		if (rsp != null){
			try {
				Room.LeaveRoomRsp irsp = Room.LeaveRoomRsp.parseFrom(rsp.getData());
				if(irsp.getRetCode() == 0) {
					isSuc = true;
					LiveLog.d("Room.LeaveRoomRsp is " + irsp.getRetCode());
				}else{
					LiveLog.d("Room.LeaveRoomRsp is " + irsp.getRetCode() +" r.getroomId() "+ r.roomId + " r.getuId() " + r.uid + " err is " + irsp.getMsg());
					// the user is no longer in the room, so leaving counts as done
					if (irsp.getRetCode() == Constant.RetCode.ROOM_USER_NOT_FOUND.getNumber()) {
						isSuc = true;
					}
				}

			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}

		// Because user-not-found is accepted above, leaving twice does not throw.
		if(!isSuc){
			throw new LiveException("SignalLeaveRoomRequestHandler Exception");
		}

		if (next != null) {
			next.handle(r);
		}
	}

}
