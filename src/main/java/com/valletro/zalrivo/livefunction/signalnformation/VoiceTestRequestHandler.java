/*
 * Sends a seat operation to the server. It builds a Seat.OperateReq from a
 * VoiceTestSignalRequest's uid, roomId, action and queueType and sends it as zalrivo.seat.operate
 * with a 3000 timeout. A return code of 0 passes the request on to the next handler. A null reply,
 * unparsable data or a nonzero code throws LiveException.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.xiaomi.gamecenter.sdk.SignalRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class VoiceTestRequestHandler<T extends VoiceTestSignalRequest>  extends SignalRequestHandler {
	static int requestCount = 100;

	@Override
	public final void handle(SignalRequest o) throws LiveException {
			VoiceTestSignalRequest r = (VoiceTestSignalRequest)o ;
		    boolean isSuc = false;
			 // These fields are VoiceTestSignalRequest's own, which only setFields assigns.
			 // setFields must run before handle, because a null action or queueType makes the
			 // generated protobuf setters throw NullPointerException.
			 Seat.OperateReq req = Seat.OperateReq.newBuilder()
					.setUid(r.uid)
					.setRoomId(r.roomId)
					.setAction(r.action)
					.setQueueType(r.queueType).build();

			PacketData pd = new PacketData();
		    requestCount++;
			pd.setData(req.toByteArray());
			pd.setCommand("zalrivo.seat.operate");

		    PacketData rsp = MilinkServiceLocator.getInstance().sendPacket(pd, 3000);
			if (rsp != null){
				try {
					Seat.OperateRsp irsp = Seat.OperateRsp.parseFrom(rsp.getData());
					if(irsp.getRetCode() == 0) {
						isSuc = true;
						LiveLog.d("Seat.ApplyRsp is " + irsp.getRetCode());
					}else{
						LiveLog.d("Seat.ApplyRsp is " + irsp.getRetCode() +" r.getroomId() "+ r.roomId + " r.getuId() " + r.uid+ " err is " + irsp.getMsg());
					}

				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
				}
		    }

		    // Throwing here stops the chain, so next runs only after a confirmed operation.
		    if(!isSuc){
				throw new LiveException("SignalEnableSpeakRequestHandler Exception");
			}

			if (next != null) {
				next.handle(r);
			}
	}
}
