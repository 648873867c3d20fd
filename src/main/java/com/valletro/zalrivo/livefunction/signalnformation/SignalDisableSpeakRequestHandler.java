/*
 * Takes a user off a seat. It turns a DisableSpeakSignalRequest's room, uid and position into a
 * Seat.QuitSeatReq and sends it as zalrivo.seat.quitseat with a 3000 timeout. Only a reply with
 * return code 0 lets the request pass to the next handler.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.xiaomi.gamecenter.sdk.SignalRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class SignalDisableSpeakRequestHandler<T extends DisableSpeakSignalRequest > extends SignalRequestHandler {
	static int requestCount = 100;

	@Override
	public final void handle(SignalRequest o) throws LiveException {
		DisableSpeakSignalRequest r = (DisableSpeakSignalRequest)o;
		boolean isSuc = false;
		PacketData pd = new PacketData();
		Seat.QuitSeatReq req = Seat.QuitSeatReq.newBuilder()
				.setRoomId(r.roomId).setUid(r.uid)
				.setPositionId(r.position).build();
		pd.setData(req.toByteArray());
		pd.setCommand("zalrivo.seat.quitseat");

		PacketData rsp = MilinkServiceLocator.getInstance().sendPacket(pd, 3000);
		// A null reply, unparsable data or a nonzero code all leave isSuc false and lead to the
		// exception below. The nonzero case logs the room and uid.
		if (rsp != null){
			try {
				Seat.QuitSeatRsp irsp = Seat.QuitSeatRsp.parseFrom(rsp.getData());
				if(irsp.getRetCode() == 0) {
					isSuc = true;
					LiveLog.d("Seat.QuitSeatRsp is " + irsp.getRetCode());
				}else{
					LiveLog.d("Seat.QuitSeatRsp is " + irsp.getRetCode() +" r.getroomId() "+ r.roomId + " r.getuId() " + r.uid + " err is " + irsp.getMsg());
				}

			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}

		// Throwing here stops the chain, so later handlers run only after the server confirmed the
		// seat was freed.
		if(!isSuc){
			throw new LiveException("SignalDisableSpeakRequestHandlers Exception");
		}

		if (next != null) {
			next.handle(r);
		}
	}

}
