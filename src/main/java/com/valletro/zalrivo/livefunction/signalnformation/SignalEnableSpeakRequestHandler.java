/*
 * Applies for a seat. It turns an EnableSpeakSignalRequest's room, uid and position into a
 * Seat.ApplyReq and sends it as zalrivo.seat.apply with a 3000 timeout. Only a reply with return
 * code 0 lets the request pass to the next handler.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.xiaomi.gamecenter.sdk.SignalRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class SignalEnableSpeakRequestHandler<T extends EnableSpeakSignalRequest> extends SignalRequestHandler {
	static int requestCount = 100;
	@Override
	public final void handle(SignalRequest o) throws LiveException {
		EnableSpeakSignalRequest r = (EnableSpeakSignalRequest)o;
		boolean isSuc = false;
		PacketData pd = new PacketData();
		// Room and user are read through getRoomId and getUid, which VoiceTestSignalRequest
		// overrides with its own fields. Position is read from the field directly.
		Seat.ApplyReq req = Seat.ApplyReq.newBuilder().setRoomId(r.getRoomId()).setUid(r.getUid()).setPositionId(r.position).build();
		requestCount++;
		pd.setData(req.toByteArray());
		pd.setCommand("zalrivo.seat.apply");

		PacketData rsp = MilinkServiceLocator.getInstance().sendPacket(pd, 3000);
		// A null reply, parse failure or nonzero code all leave isSuc false and end in the same
		// exception.
		if (rsp != null){
			try {
				Seat.ApplyRsp irsp = Seat.ApplyRsp.parseFrom(rsp.getData());
				if(irsp.getRetCode() == 0) {
					isSuc = true;
					LiveLog.d("Seat.ApplyRsp is " + irsp.getRetCode());
				}else{
					LiveLog.d("Seat.ApplyRsp is " + irsp.getRetCode() +" r.getroomId() "+ r.getRoomId() + " r.getuId() " + r.getUid() + " r.getPos()"+r.position + " err is " + irsp.getMsg());
				}

			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}

		if(!isSuc){
			throw new LiveException("SignalEnableSpeakRequestHandler Exception");
		}

		if (next != null) {
			next.handle(r);
		}
	}

}
