/*
 * Accepts a seat invite on the server, then hands the same request to the next handler in the
 * chain. It builds a Seat.AcceptInviteReq from the invite's uid and transactionId and sends it as
 * zalrivo.seat.acceptinvite with a 3000 timeout. Only a reply whose return code is 0 counts as
 * success. Every other outcome throws LiveException.
 */
package com.valletro.zalrivo.livefunction.signalnformation;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.InviteRequest;
import com.xiaomi.gamecenter.sdk.SignalRequest;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import test.opengl.livefunction.R;

public class AcceptInviteRequestHandle<T extends InviteRequest > extends SignalRequestHandler {

	@Override
	public final void handle(SignalRequest o) throws LiveException {
		InviteRequest r = (InviteRequest)o;

		boolean isSuc = false;
		PacketData pd = new PacketData();
		Seat.AcceptInviteReq req = Seat.AcceptInviteReq.newBuilder()
				.setUid(r.uid).setTransactionId(r.transactionId).build();
		LiveLog.d("Inviteeeeeeee r.getUid() " + r.uid + " r.getTid() " + r.transactionId);
		pd.setData(req.toByteArray());
		pd.setCommand("zalrivo.seat.acceptinvite");

		PacketData rsp = MilinkServiceLocator.getInstance().sendPacket(pd, 3000);
		// ret starts at 0, so a null reply or unreadable data leaves it 0 and ends in the generic
		// exception, not the busy message.
		long ret = 0;
		Seat.AcceptInviteRsp irsp = null;
		if (rsp != null){
			try {
				irsp = Seat.AcceptInviteRsp.parseFrom(rsp.getData());
				ret = irsp.getRetCode();
				if(0 == ret) {
					isSuc = true;
					LiveLog.d("InviteRequestHandler is " + irsp.getRetCode());
				}else{
					LiveLog.d("InviteRequestHandlers is " + irsp.getRetCode() + " err is " + irsp.getMsg());
				}

			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}



		if(!isSuc){
			// Only a server RESOURCE_BUSY code gets the localized already-seated text. Any other
			// nonzero code gets the generic message.
			if(Constant.RetCode.RESOURCE_BUSY.getNumber() == ret){
				throw new LiveException(AppContextProvider.getContext().getString(R.string.invitersp_alreadyseated));
			}
			throw new LiveException("AcceptInviteRequestHandle LiveException");
		}

		// The chain continues only after success, because every failure path above has already
		// thrown.
		if (next != null) {
			next.handle(r);
		}
	}

}
