/*
 * Refuses a seat invite on the server and continues the handler chain only if the refusal
 * succeeds. It builds a Seat.RefuseInviteReq from the invite's uid and transactionId and sends it
 * as zalrivo.seat.refuseinvite with a 3000 timeout. A return code of 0 is success.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.InviteRequest;
import com.xiaomi.gamecenter.sdk.SignalRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class ResufeInviteRequestHandle<T extends InviteRequest  > extends SignalRequestHandler {

	@Override
	public final void handle(SignalRequest o) throws LiveException {
		// handle accepts any SignalRequest because the class extends the raw SignalRequestHandler,
		// so a wrong request type fails here with ClassCastException.
		InviteRequest r = (InviteRequest)o;

		boolean isSuc = false;
		PacketData pd = new PacketData();
		Seat.RefuseInviteReq req = Seat.RefuseInviteReq.newBuilder()
				.setUid(r.uid).setTransactionId(r.transactionId).build();
		pd.setData(req.toByteArray());
		pd.setCommand("zalrivo.seat.refuseinvite");

		PacketData rsp = MilinkServiceLocator.getInstance().sendPacket(pd, 3000);
		// A null reply, data that fails to parse and a nonzero code all leave isSuc false, so all
		// three end in the same LiveException.
		if (rsp != null){
			try {
				Seat.RefuseInviteRsp irsp = Seat.RefuseInviteRsp.parseFrom(rsp.getData());
				if(irsp.getRetCode() == 0) {
					isSuc = true;
					LiveLog.d("ResufeInviteRequestHandle is " + irsp.getRetCode());
				}else{
					LiveLog.d("ResufeInviteRequestHandle is " + irsp.getRetCode() + " err is " + irsp.getMsg());
				}

			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}

		if(!isSuc){
			throw new LiveException("ResufeInviteRequestHandle Exception");
		}

		if (next != null) {
			next.handle(r);
		}
	}

}
