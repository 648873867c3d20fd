/*
 * Carries out the room, seat and moderation operations of a UserStatus for a user whose identity
 * string is ANCHOR_IDENTITY, and reports outcomes back through the shared presenter. Most
 * operations build a small chain of request handlers linked through their next fields, call handle
 * on the head, and treat a thrown LiveException as a failed result. The moderation operations
 * instead encode a protobuf request, send it with a 3000 ms timeout through MilinkServiceLocator,
 * and count a retCode of 0 as success. Requests carry presenter.uid as the acting user. The
 * inherited isMuted and isBanned flags seed the handler chains and gate the speaking requests.
 */
package com.valletro.zalrivo.livefunction.user;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.livefunction.LiveConstant;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcDisableSpeakRequestHandle;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcEnterRoomRequestHandle;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcInviteRequestHandle;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcLeaveRoomRequestHandle;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcSpeakMuteRequestHandle;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcSpeakerRequestHandle;
import com.valletro.zalrivo.livefunction.signalnformation.AcceptInviteRequestHandle;
import com.valletro.zalrivo.livefunction.signalnformation.DisableSpeakSignalRequest;
import com.valletro.zalrivo.livefunction.signalnformation.EnableSpeakSignalRequest;
import com.valletro.zalrivo.livefunction.signalnformation.EnterRoomRequest;
import com.valletro.zalrivo.livefunction.signalnformation.LeaveRoomRequest;
import com.valletro.zalrivo.livefunction.signalnformation.ResufeInviteRequestHandle;
import com.valletro.zalrivo.livefunction.signalnformation.SignalDisableSpeakRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.SignalEnableSpeakRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.SignalLeaveRoomRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.SignalRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.VoiceTestRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.VoiceTestSignalRequest;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.InviteRequest;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.InviteRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.LockPosRequest;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.SignalLockPosRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.SignalUnLockPosRequestHandler;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import test.opengl.livefunction.R;

public class UserAnchorStatus extends UserStatus {

    public UserAnchorStatus(UserFunctionPresenter userFunctionPresenter) {
        super(userFunctionPresenter);
        this.identity = "ANCHOR_IDENTITY";
    }

    @Override
    public final void enterRoom() {
        EnterRoomRequest request = new EnterRoomRequest(presenter.uid, presenter.roomId);
        // The RTC enter handler is the head and the mute handler comes after it. The mute handler
        // receives the isMuted value read at this moment, so a later change to isMuted does not
        // reach this chain.
        SignalRequestHandler rtcEnterRoomRequestHandle = new RtcEnterRoomRequestHandle(2);
        rtcEnterRoomRequestHandle.next = new RtcSpeakMuteRequestHandle(isMuted);
        // Success is assumed and only a LiveException clears it; any other exception leaves the
        // method without a result being reported.
        boolean isSuccess = true;
        String err = "";
        try {
            rtcEnterRoomRequestHandle.handle(request);
        } catch (LiveException e) {
            e.printStackTrace();
            isSuccess = false;
            err = e.errorMsg;
            // On failure the presenter first gets onRequestFailed and then still gets
            // onRequestResult with false and the exception's errorMsg, so listeners see two
            // callbacks.
            presenter.onRequestFailed();
            LiveLog.d("llllllllll 11111 ");
        }
        presenter.onRequestResult(isSuccess,err,LiveConstant.LiveRequest.RequestEnterRoom);
    }



    @Override
    public final void requestSpeak(int postionId) {
        // A banned user is refused before any handler is built. The result is reported as failed
        // with the localized ban message, and neither onRequestFailed nor onSpeakStart is called.
        if (isBanned) {
            presenter.onRequestResult(false, AppContextProvider.getContext().getString(R.string.user_banstatus), LiveConstant.LiveRequest.RequestSpeak);
            return;
        }
        boolean isSuccess = true;
        EnableSpeakSignalRequest request = new EnableSpeakSignalRequest(presenter.uid, presenter.roomId, postionId);
        SignalRequestHandler signalEnableSpeakRequestHandler = new SignalEnableSpeakRequestHandler();
        SignalRequestHandler rtcSpeakerRequestHandle = new RtcSpeakerRequestHandle();
        RtcSpeakMuteRequestHandle rtcSpeakMuteRequestHandle = new RtcSpeakMuteRequestHandle(isMuted);
        // The chain runs in this order: the signal enable-speak handler, then the RTC speaker
        // handler, then the mute handler seeded with the current isMuted value.
        signalEnableSpeakRequestHandler.next = rtcSpeakerRequestHandle;
        rtcSpeakerRequestHandle.next = rtcSpeakMuteRequestHandle;
        try {
            signalEnableSpeakRequestHandler.handle(request);
        } catch (LiveException e) {
            e.printStackTrace();
            isSuccess = false;
            presenter.onRequestFailed();
            LiveLog.d("llllllllll 11111");
        }
        // On success onSpeakStart fires before onRequestResult. On failure the reported error
        // string is empty because errorMsg is not copied here, unlike in enterRoom.
        if (isSuccess) {
            presenter.onSpeakStart();
        }
        presenter.onRequestResult(isSuccess, "", LiveConstant.LiveRequest.RequestSpeak);
    }



    @Override
    public final void requestDownSpeak(long toUid, long posId) {
        // Sends the expel request directly rather than through a handler chain. toUid is the
        // target user and posId is the seat position carried in the request.
        PacketData data = new PacketData();
        Seat.InitExpelReq initExpelReq = Seat.InitExpelReq.newBuilder()
                .setRoomId(presenter.roomId)
                .setUid(presenter.uid)
                .setTargetUid(toUid)
                .setPositionId(posId).build();
        data.setData(initExpelReq.toByteArray());
        data.setCommand("zalrivo.seat.initexpel");
        LiveLog.d("requestDownSpeak is uid  " + toUid + " pos " + posId);
        // The send is given a 3000 ms timeout. A null response leaves isSuccess false, and so does
        // a response whose bytes fail to parse.
        PacketData responsePacketData = MilinkServiceLocator.getInstance().sendPacket(data, 3000);
        boolean isSuccess = false;
        if (responsePacketData != null) {
            try {
                Seat.InitExpelRsp initExpelRsp = Seat.InitExpelRsp.parseFrom(responsePacketData.getData());
                // Only retCode 0 counts as success. A nonzero code is logged with the server
                // message, but the presenter receives an empty error string either way.
                if (initExpelRsp.getRetCode() == 0) {
                    isSuccess = true;
                    LiveLog.d("requestDownSpeak is " + initExpelRsp.getRetCode());
                } else {
                    LiveLog.d("requestDownSpeak is " + initExpelRsp.getRetCode() + " err is " + initExpelRsp.getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        presenter.onRequestResult(isSuccess, "", LiveConstant.LiveRequest.RequestDownSpeak);
    }

    @Override
    public final void requestInviteUser(long fId, long tId, int extra, boolean isInvite, long inviterId) {
        InviteRequest request = new InviteRequest(presenter.uid, fId, extra, presenter.roomId, tId);
        SignalRequestHandler signalRequestHandler = null;
        // isInvite chooses between InviteRequestHandler and ResufeInviteRequestHandle. Either way
        // a single handler runs with no RTC step after it, and a failure reports errorMsg without
        // calling onRequestFailed.
        if (isInvite) {
            signalRequestHandler = new InviteRequestHandler();
        } else {
            signalRequestHandler = new ResufeInviteRequestHandle();
        }
        boolean isSuccess = true;
        String err = "";
        try {
            signalRequestHandler.handle(request);
        } catch (LiveException e) {
            e.printStackTrace();
            isSuccess = false;
            err = e.errorMsg;
        }
        presenter.onRequestResult(isSuccess, err, LiveConstant.LiveRequest.RequestInviteUser);
    }



    @Override
    public final void requestMuteStatus(long fId, long tId, boolean status,  int extra) {
        LiveLog.d("requestMuteUserrequestMuteUser purpose " + status);
        // already in the requested mute state
        if (isMuted && status == true) {
            return;
        }
        // This is the mirror case, already unmuted and asked to unmute. Neither early return
        // notifies the presenter.
        if (!isMuted && status == false) {
            return;
        }
        LiveLog.d("requestMuteUserrequestMuteUser purpose return " + status);
        int result = LiveRtcManager.getInstance().muteLocalAudio(status);
        // Any nonzero return from the RTC layer counts as failure. The presenter then gets
        // onRequestFailed but no onRequestResult, and no mute event is dispatched.
        if (result != 0) {
            presenter.onRequestFailed();
            return;
        }
        // isMuted is updated only when the RTC call succeeded, so after a failure a repeat
        // request for the same state is attempted again.
        isMuted = status;
        // The dispatched event names the new state: status true gives onMuteStatus and false gives
        // onUnMuteStatus, each with a null payload.
        if (status && result == 0) {
            presenter.dispatchEvent("onMuteStatus", null);
        } else if (!status && result == 0) {
            presenter.dispatchEvent("onUnMuteStatus", null);
        }
    }

    @Override
    public final void requestLockPosition(long fId, long tId, boolean isLock, int extral, boolean isConfirm) {
        LockPosRequest request = new LockPosRequest(presenter.uid, extral, presenter.roomId, isConfirm);
        SignalRequestHandler signalRequestHandler = null;
        // isLock only picks between the lock and unlock handlers, because the request itself is
        // built from the presenter ids, extral and isConfirm. As with invites, a failure reports
        // errorMsg but does not call onRequestFailed.
        if (isLock) {
            signalRequestHandler = new SignalLockPosRequestHandler();
        } else {
            signalRequestHandler = new SignalUnLockPosRequestHandler();
        }
        boolean isSuccess = true;
        String err = "";
        try {
            signalRequestHandler.handle(request);
        } catch (LiveException e) {
            e.printStackTrace();
            isSuccess = false;
            err = e.errorMsg;
        }
        presenter.onRequestResult(isSuccess, err, LiveConstant.LiveRequest.RequestLockPostion);
    }

    @Override
    public final void handleRoomGone(long errCode, Constant.RoomUserState detail, boolean isMute,
                               boolean isForbidden, boolean firstLogin) {
        // Only these three return codes are treated as the room being gone for this user. Any
        // other errCode sends no leave and no event.
        if (Constant.RetCode.ROOM_NOT_FOUND.getNumber() == errCode
                || Constant.RetCode.ROOM_USER_KICK_OUT.getNumber() == errCode
                || Constant.RetCode.ROOM_USER_NOT_FOUND.getNumber() == errCode) {
            // Leave type number 0 is mapped through valueOf, and only the RTC leave handler runs;
            // no signal leave handler is attached.
            LeaveRoomRequest request = new LeaveRoomRequest(presenter.uid, presenter.roomId, Constant.LeaveRoomType.valueOf(0));
            SignalRequestHandler chain = new RtcLeaveRoomRequestHandle();
            // Any exception from the RTC leave is swallowed, so onOffLine is dispatched whether or
            // not the local leave succeeded.
            try {
                chain.handle(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.dispatchEvent("onOffLine", null);
            LiveLog.d("UserAnchorStatus room destroy");
        }
    }

    @Override
    public final void requestLeaveRoom(Constant.LeaveRoomType type) {
        LeaveRoomRequest request = new LeaveRoomRequest(presenter.uid, presenter.roomId, type);
        // The RTC leave handler runs at the head and the signal leave handler is attached after
        // it.
        SignalRequestHandler rtcLeaveRoomRequestHandle = new RtcLeaveRoomRequestHandle();
        rtcLeaveRoomRequestHandle.next = new SignalLeaveRoomRequestHandler();
        boolean isSuccess = true;
        String err = "";
        try {
            rtcLeaveRoomRequestHandle.handle(request);
        } catch (LiveException e) {
            e.printStackTrace();
            // A failure reports the exception's errorMsg but, unlike enterRoom, does not call
            // onRequestFailed.
            isSuccess = false;
            err = e.errorMsg;
            LiveLog.d("llllllllll 11111");
        }
        presenter.onRequestResult(isSuccess, err, LiveConstant.LiveRequest.RequestLeaveRoom);

    }

    @Override
    public final void requestSeatAction(Constant.SeatAction action, Constant.SeatApplyQueueType type) {
        // The ban refusal and the final report both use the RequestSpeak request type, so by type
        // this result looks the same as one from requestSpeak.
        if (isBanned) {
            presenter.onRequestResult(false, AppContextProvider.getContext().getString(R.string.user_banstatus), LiveConstant.LiveRequest.RequestSpeak);
            return;
        }
        boolean isSuccess = true;
        // The request is created with position -1, and setFields then adds the seat action and
        // queue type. Only the single VoiceTestRequestHandler runs.
        VoiceTestSignalRequest request = new VoiceTestSignalRequest(presenter.uid, presenter.roomId, -1);
        request.setFields(presenter.uid, presenter.roomId, action, type);

        SignalRequestHandler voiceTestRequestHandler = new VoiceTestRequestHandler();
        try {
            voiceTestRequestHandler.handle(request);
        } catch (LiveException e) {
            e.printStackTrace();
            presenter.onRequestFailed();
            LiveLog.d("llllllllll 11111");
            isSuccess = false;
        }
        // As in requestSpeak, success calls onSpeakStart before the result, and the error string
        // stays empty on failure.
        if (isSuccess) {
            presenter.onSpeakStart();
        }
        presenter.onRequestResult(isSuccess, "", LiveConstant.LiveRequest.RequestSpeak);
    }


    @Override
    public final void requestLeaveSpeak(int postionId) {
        DisableSpeakSignalRequest request = new DisableSpeakSignalRequest(presenter.uid, presenter.roomId, postionId);
        // The RTC disable-speak handler runs first, with the signal disable-speak handler attached
        // after it.
        SignalRequestHandler rtcDisableSpeakRequestHandle = new RtcDisableSpeakRequestHandle();
        rtcDisableSpeakRequestHandle.next = new SignalDisableSpeakRequestHandler();
        boolean isSuccess = true;
        String err = "";
        try {
            rtcDisableSpeakRequestHandle.handle(request);
        } catch (LiveException e) {
            e.printStackTrace();
            isSuccess = false;
            err = e.errorMsg;
            presenter.onRequestFailed();
            LiveLog.d("llllllllll 11111");
        }
        // onSpeakStop is called only on success, before onRequestResult. A failure calls
        // onRequestFailed and reports errorMsg.
        if (isSuccess) {
            presenter.onSpeakStop();
        }
        presenter.onRequestResult(isSuccess, err, LiveConstant.LiveRequest.RequestLeaveSpeak);
    }

    @Override
    public final void acceptInvite(long fId, long tId, int posId, boolean accept, long inviteId) {
        InviteRequest request = new InviteRequest(presenter.uid, fId, posId, inviteId, tId);
        SignalRequestHandler signalRequestHandler = null;
        // Accepting builds a three-step chain: the accept signal, then the RTC invite step, then
        // the mute handler seeded with the current isMuted. Declining runs only
        // ResufeInviteRequestHandle.
        if (accept) {
            signalRequestHandler = new AcceptInviteRequestHandle();
            SignalRequestHandler rtcInviteRequestHandle = new RtcInviteRequestHandle();
            RtcSpeakMuteRequestHandle rtcSpeakMuteRequestHandle = new RtcSpeakMuteRequestHandle(isMuted);
            signalRequestHandler.next = rtcInviteRequestHandle;
            rtcInviteRequestHandle.next = rtcSpeakMuteRequestHandle;

        } else {
            signalRequestHandler = new ResufeInviteRequestHandle();
        }
        boolean isSuccess = true;
        String err = "";
        try {
            signalRequestHandler.handle(request);
        } catch (LiveException e) {
            e.printStackTrace();
            isSuccess = false;
            err = e.errorMsg;
            presenter.onRequestFailed();
        }
        // No onRequestResult is sent here. A successful accept calls onSpeakStart, and a failed
        // accept dispatches onInviteRsp with errorMsg after onRequestFailed. A decline produces a
        // callback only when it fails, and that callback is onRequestFailed.
        if (isSuccess && accept) {
            presenter.onSpeakStart();
        } else if (!isSuccess && accept) {
            presenter.dispatchEvent("onInviteRsp", err);
        }
    }

    @Override
    public final void requestKickUser(long toUid, long roomId, boolean forbidden, int duration) {
        PacketData data = new PacketData();
        // Command number 4 is mapped through the protobuf enum's valueOf. The room id comes from
        // the parameter rather than presenter.roomId, and duration is passed through unchanged.
        Constant.RoomUserCommand cmd = Constant.RoomUserCommand.valueOf(4);
        Room.SendUserCommandReq sendUserCommandReq = Room.SendUserCommandReq.newBuilder().setRoomId(roomId)
                .setUid(presenter.uid)
                .setToUid(toUid)
                .setDuration(duration)
                .setCmd(cmd).build();
        data.setData(sendUserCommandReq.toByteArray());
        data.setCommand("zalrivo.room.sendusercommand");
        // This follows the same send-and-check pattern as requestDownSpeak: a null response, a
        // parse failure or a nonzero retCode all report false with an empty error string.
        PacketData responsePacketData = MilinkServiceLocator.getInstance().sendPacket(data, 3000);
        boolean isSuccess = false;
        if (responsePacketData != null) {
            try {
                Room.SendUserCommandRsp sendUserCommandRsp = Room.SendUserCommandRsp.parseFrom(responsePacketData.getData());

                if (sendUserCommandRsp.getRetCode() == 0) {
                    isSuccess = true;
                    LiveLog.d("requestKickUser is " + sendUserCommandRsp.getRetCode());
                } else {
                    LiveLog.d("requestKickUser is " + sendUserCommandRsp.getRetCode() + " err is " + sendUserCommandRsp.getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        presenter.onRequestResult(isSuccess, "", LiveConstant.LiveRequest.RequestKickUser);
    }


    @Override
    public final void requestForbiddenUser(long toUid, long roomId, boolean forbidden, int duration) {
        PacketData data = new PacketData();
        // forbidden picks command number 2 and the RequestForbiddenUser report type, and otherwise
        // number 3 and RequestUnForbiddenUser. For example, forbidden=false with duration 60 sends
        // command 3 with duration 60 and reports under RequestUnForbiddenUser.
        Constant.RoomUserCommand cmd = Constant.RoomUserCommand.valueOf(forbidden ? 2 : 3);
        Room.SendUserCommandReq sendUserCommandReq = Room.SendUserCommandReq.newBuilder().setRoomId(roomId)
                .setUid(presenter.uid)
                .setToUid(toUid)
                .setDuration(duration)
                .setCmd(cmd).build();
        data.setData(sendUserCommandReq.toByteArray());
        data.setCommand("zalrivo.room.sendusercommand");
        PacketData responsePacketData = MilinkServiceLocator.getInstance().sendPacket(data, 3000);
        boolean isSuccess = false;
        if (responsePacketData != null) {
            try {
                Room.SendUserCommandRsp sendUserCommandRsp = Room.SendUserCommandRsp.parseFrom(responsePacketData.getData());

                if (sendUserCommandRsp.getRetCode() == 0) {
                    isSuccess = true;
                    LiveLog.d("requestForbiddenUser is " + sendUserCommandRsp.getRetCode());
                } else {
                    LiveLog.d("requestForbiddenUser is " + sendUserCommandRsp.getRetCode() + " err is " + sendUserCommandRsp.getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        presenter.onRequestResult(isSuccess, "", forbidden ? LiveConstant.LiveRequest.RequestForbiddenUser : LiveConstant.LiveRequest.RequestUnForbiddenUser);
    }

    /**
     * @param toUserId 要禁言的用户
     * @param roomId   roomId
     * @param isMute   true 禁言 false 解除禁言
     * @param duration 禁言时长
     */
    @Override
    public final void requestMuteUser(long toUserId, long roomId, boolean isMute, int duration) {
        PacketData data = new PacketData();
        // isMute picks command number 0 and otherwise 1, together with the matching report type
        // chosen at the end. On a nonzero retCode the server message reaches only the log, not the
        // presenter.
        Constant.RoomUserCommand cmd = isMute ? Constant.RoomUserCommand.valueOf(0) :
                Constant.RoomUserCommand.valueOf(1);

        Room.SendUserCommandReq sendUserCommandReq = Room.SendUserCommandReq.newBuilder().setRoomId(roomId)
                .setUid(presenter.uid)
                .setToUid(toUserId)
                .setDuration(duration)
                .setCmd(cmd).build();
        LiveLog.d("requestMuteUser uId is " + presenter.uid + " to uid is " + toUserId);
        data.setData(sendUserCommandReq.toByteArray());
        data.setCommand("zalrivo.room.sendusercommand");
        PacketData responsePacketData = MilinkServiceLocator.getInstance().sendPacket(data, 3000);
        boolean isSuccess = false;
        if (responsePacketData != null) {
            try {
                Room.SendUserCommandRsp sendUserCommandRsp = Room.SendUserCommandRsp.parseFrom(responsePacketData.getData());
                if (sendUserCommandRsp.getRetCode() == 0) {
                    isSuccess = true;
                    LiveLog.d("SendUserCommandReq is " + sendUserCommandRsp.getRetCode());
                } else {
                    LiveLog.d("SendUserCommandReq is " + sendUserCommandRsp.getRetCode() + " err is " + sendUserCommandRsp.getMsg());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        presenter.onRequestResult(isSuccess, "", isMute ? LiveConstant.LiveRequest.RequestMuteUser : LiveConstant.LiveRequest.RequestUnMuteUser);
    }

}
