/*
 * Keeps the current user's seat state in one room in step with server replies and pushes, and
 * drives the RTC channel and client role from it. enterRoom must come first: it stores userId and
 * roomId, registers the phone-call and voice-play receivers and joins the RTC channel, and
 * leaveRoom undoes each of those steps. Seat requests go through UserAction's canHandle and
 * transition, so an apply is sent only when the current state allows it. Replies and pushes switch
 * RtcSdkManager's client role, and when becoming a speaker succeeds the seat is confirmed with the
 * server, otherwise it is quit. Ban and mute flags live in the RoomUserStatus singleton, which is
 * reset on a room change, on leave and on destroy.
 */
package com.valletro.zalrivo.room.signal.room;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.R;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.action.ActionType;
import com.valletro.zalrivo.room.signal.action.UserAction;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;
import com.valletro.zalrivo.room.signal.receiver.AudioMessagePlayReceiver;
import com.valletro.zalrivo.room.signal.receiver.PhoneCallReceiver;
import com.valletro.zalrivo.room.signal.signal.RoomSignal;
import com.valletro.zalrivo.room.signal.signal.UserCommandResponseListener;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class BaseRoom extends RoomSignal {
    private String logTag = "BaseRoom";
    private PhoneCallReceiver phoneCallReceiver;
    private AudioMessagePlayReceiver audioMessageReceiver;
    /**
     * Seat-action state machine for this user; every path that ends or restarts a session (enter,
     * leave, destroy, an apply reply, a failed apply) sets it back to INIT.
     */
    private UserAction userAction = new UserAction();

    public final void enterRoom(long uid, long roomId, long rtcChannelId) {
        // Only a different roomId clears RoomUserStatus, so entering the same room again keeps the
        // current ban and mute flags.
        if (roomId != this.roomId) {
            RoomUserStatus.INSTANCE.reset();
        }
        this.userId = uid;
        this.roomId = roomId;
        // New receivers are created on every enter, and each one registers itself, so any earlier
        // receivers still held are unregistered first.
        if (phoneCallReceiver != null) {
            AppContextProvider.getContext().unregisterReceiver(phoneCallReceiver);
        }
        if (audioMessageReceiver != null) {
            AppContextProvider.getContext().unregisterReceiver(audioMessageReceiver);
        }
        phoneCallReceiver = new PhoneCallReceiver();
        audioMessageReceiver = new AudioMessagePlayReceiver();
        // The action state goes back to INIT before joining, so seat actions in the new session
        // start from the initial state.
        userAction.transition(ActionType.INIT);
        // The channel name is the decimal text of rtcChannelId, for example 42 becomes "42".
        RtcSdkManager.INSTANCE.joinChannel(String.valueOf(rtcChannelId), uid);
    }

    /**
     * 别人邀请我上麦，本地处理本地状态，以及保持和服务器状态一直
     *
     * @param isAgree true 同意   false 拒绝
     * @param invite  邀请上麦消息检体
     */
    @Override
    public final void onInviteSeatHandled(boolean isAgree, PushMsg.InviteSeat invite) {
        // A refusal changes nothing locally; only an accepted invite moves the state and touches
        // the RTC role.
        if (isAgree) {
            userAction.transition(ActionType.ACCEPT_INVITE);
            // Confirm the seat only if the RTC role switch succeeded; otherwise quit it, so the
            // server does not keep this user seated without a working speaker role.
            if (RtcSdkManager.INSTANCE.setClientRole(true)) {
                confirmSeated(userId, invite.getRoomId(), invite.getPositionId());
            } else {
                quitSeat(userId, invite.getRoomId(), invite.getPositionId());
            }
        }
    }

    @Override
    public void applySeat(long roomId, long uid, long positionId) {
        // A uid or roomId of zero or below is logged and nothing is sent; positionId is not
        // checked.
        if (uid <= 0 || roomId <= 0) {
            LogInfo.logTagged(logTag, "请求上座失败，uid： " + uid + " roomId： " + roomId +
                " position: " + positionId);
            return;
        }
        // The request is sent only when the state machine accepts APPLY, and the state moves to
        // APPLY only after the request has been handed off; a refused apply is dropped without any
        // message.
        if (userAction.canHandle(ActionType.APPLY)) {
            super.applySeat(roomId, uid, positionId);
            userAction.transition(ActionType.APPLY);
        }
    }

    @Override
    public void onSeatLeft() {
        // The role is lowered only when LEAVE_SEAT is allowed; otherwise the state and role stay
        // as they are and the current status is logged. onSeatExpelled also ends here.
        if (userAction.canHandle(ActionType.LEAVE_SEAT)) {
            userAction.transition(ActionType.LEAVE_SEAT);
            RtcSdkManager.INSTANCE.setClientRole(false);
        } else {
            LogInfo.logTagged(logTag, "leaveSeatedSuccess 状态出错 " + userAction.getStatus());
        }
    }

    @Override
    public void onSeatReleased(long positionId) {
        // Moves the state to SEATED when allowed; positionId plays no part.
        if (userAction.canHandle(ActionType.SEATED)) {
            userAction.transition(ActionType.SEATED);
        } else {
            LogInfo.logTagged(logTag, " seatedSuccess 状态出错 " + userAction.getStatus());
        }
    }

    @Override
    public void onApplySuccess(Seat.ApplyRsp rsp, long roomId, long uid, long positionId) {
        // The state is reset to INIT on every reply, so a non-zero retCode leaves the user able to
        // apply again, and no toast is shown here.
        userAction.transition(ActionType.INIT);
        // Example: retCode 0 moves the state to APPLY_SUCCESS; if setClientRole(true) then returns
        // true, confirmSeated(uid, roomId, positionId) runs, and if it returns false, quitSeat
        // runs with the same values.
        if (rsp.getRetCode() == 0) {
            userAction.transition(ActionType.APPLY_SUCCESS);
            if (RtcSdkManager.INSTANCE.setClientRole(true)) {
                confirmSeated(uid, roomId, positionId);
            } else {
                quitSeat(uid, roomId, positionId);
            }
        }
    }

    @Override
    public void leaveRoom(long uid, long roomId) {
        // Local teardown runs before the server request: leave the RTC channel, reset the action
        // state and the status flags, then unregister the receivers.
        RtcSdkManager.INSTANCE.leaveChannel();
        userAction.transition(ActionType.INIT);
        RoomUserStatus.INSTANCE.reset();
        if (phoneCallReceiver != null) {
            AppContextProvider.getContext().unregisterReceiver(phoneCallReceiver);
            // Clearing the field keeps a later enterRoom from unregistering the same receiver a
            // second time, which Android rejects with an IllegalArgumentException.
            phoneCallReceiver = null;
        }
        if (audioMessageReceiver != null) {
            AppContextProvider.getContext().unregisterReceiver(audioMessageReceiver);
            audioMessageReceiver = null;
        }
        super.leaveRoom(uid, roomId);
    }

    @Override
    public void destroyRoom(long uid, long roomId) {
        // Only the server request is made here; the local reset happens in onRoomDestroyed, which
        // leaves the receivers to the next enterRoom or leaveRoom.
        super.destroyRoom(uid, roomId);
    }

    @Override
    public void onRoomDestroyed() {
        // Same reset as leaveRoom (RTC channel, action state, status flags), without sending
        // anything to the server.
        RtcSdkManager.INSTANCE.leaveChannel();
        userAction.transition(ActionType.INIT);
        RoomUserStatus.INSTANCE.reset();
    }

    @Override
    public void onActionFailed(ActionType actionType, String errorMsg, int retCode) {
        LogInfo.logTagged(logTag, "请求失败 接口：" + actionType + " errorCode: " + retCode);
        switch (actionType) {
            case APPLY:
                // A failed apply returns the state to INIT so that the user can apply again.
                userAction.transition(ActionType.INIT);
                // 这些错误码不提示
                if (retCode == 6005) {
                    return;
                }
                if (retCode == 5003) {
                    return;
                }
                ToastUtils.showToast(errorMsg);
                break;
            case INVITE:
                // For an invite, code 6005 shows a fixed string resource instead of the server's
                // message.
                if (retCode == 6005) {
                    ToastUtils.showToastRes(R.string.invite_user_leave_room);
                } else {
                    ToastUtils.showToast(errorMsg);
                }
                break;
            // These types all toast the server's message; any ActionType not listed, such as
            // APPLY_SUCCESS or SEATED, is only logged.
            case ACCEPT_INVITE:
            case EXPEL_SEAT:
            case LEAVE_SEAT:
            case INIT:
            case LOCK:
            case UNLOCK:
            case ROOM_DESTROY:
            case FAILED_NOBILITY:
                ToastUtils.showToast(errorMsg);
                break;
        }
    }


    @Override
    public void onRoomUserStatus(Room.RealtimeRoomUserStatus status) {
        if (status == null) {
            return;
        }

        // If enterRoom has not run yet, the current user's id is taken from UserManager so this
        // status can still be matched.
        if (userId == 0L) {
            userId = UserManager.getInstance().getCurrentUserId();
        }

        if (status.getUid() == userId) {
            // 禁言状态
            boolean isForbidden = RoomUtils.isBanned(status);
            RoomUserStatus.INSTANCE.updateForbiddenStatus(isForbidden ? RoomUserStatus.ForbiddenStatus.FORBIDDEN
                : RoomUserStatus.ForbiddenStatus.SPEAK);
            // 禁麦状态
            boolean ifMuted = RoomUtils.isMuted(status);
            RoomUserStatus.INSTANCE.updateRemoteMuteStatus(ifMuted ? RoomUserStatus.MuteStatus.MUTE : RoomUserStatus.MuteStatus.SPEAK);

            // The role is only raised, never lowered, here: for example, a seated user who is
            // neither banned nor muted becomes a speaker, while a banned one keeps whatever role
            // it already has.
            if (!ifMuted && !isForbidden && status.hasRoomUserState() && (status.getRoomUserState() == Constant.RoomUserState.SEATED
                || status.getRoomUserState() == Constant.RoomUserState.SEATING)) {
                RtcSdkManager.INSTANCE.setClientRole(true);
            }
        }
    }

    @Override
    public void onSeatStatusChanged(Seat.SeatStatus status) {
        if (status == null) {
            return;
        }
        // Only this user's own seat counts. BUSY tries to raise the role, and both outcomes end
        // the method; any other seat state lowers the role.
        if (status.getUserinfo().getUid() == userId) {
            if (status.getSeatState() == Constant.SeatState.BUSY) {
                if (RtcSdkManager.INSTANCE.setClientRole(true)) {
                    return;
                }
            } else {
                RtcSdkManager.INSTANCE.setClientRole(false);
            }
        }
    }

    @Override
    public void onPushClosed() {
    }

    @Override
    public void onUserCommandSetting(PushMsg.UserCommandSetting cmd) {
        if (cmd == null) {
            return;
        }
        // Only KICKOUT is handled; any other command is ignored here.
        if (cmd.getCmd() == Constant.RoomUserCommand.KICKOUT) {
            // leaveRoom takes (roomId, uid), as RoomSignal declares it; this class's override
            // names its parameters the other way round.
            leaveRoom(roomId, userId);
        }
    }

    /**
     * 接收到邀请上麦消息
     *
     * @param invite 邀请上麦消息体
     */

    @Override
    public void onInviteSeat(PushMsg.InviteSeat invite) {
        // Nothing changes state here; accepting or refusing comes later through
        // onInviteSeatHandled.
        if (userAction.canHandle(ActionType.INVITE)) {
            LogInfo.log("收到被邀请，本地状态是： " + userAction.getStatus());
        }
    }

    @Override
    public final void onInviteResult(PushMsg.InviteResult invite) {
        // Only ACCEPTED and REFUSED show a toast with the target's nickname; any other state is
        // silent.
        switch (invite.getState()) {
            case ACCEPTED:
                ToastUtils.showToast(ConfigUtil.application.getString(R.string.invite_accept, invite.getTargetNickname()));
                break;
            case REFUSED:
                ToastUtils.showToast(ConfigUtil.application.getString(R.string.invite_refused, invite.getTargetNickname()));
                break;
        }
    }

    /**
     * No local handling for these pushes.
     */
    @Override
    public void onAttractionMessage(PushMsg.AttractionMessage msg) {

    }

    @Override
    public void onEnterQueue() {

    }

    @Override
    public void onSeatExpelled(PushMsg.ExpelSeat expel) {
        // The toast is skipped only when the push carries both uids and they are equal: targetUid
        // 5 with uid 5 shows nothing, while uid 7 shows it. onSeatLeft runs in every case.
        if (!expel.hasTargetUid() || !expel.hasUid() || expel.getTargetUid() != expel.getUid()) {
            ToastUtils.showToast(ConfigUtil.application.getString(R.string.be_leave_seat_success));
        }
        onSeatLeft();
    }

    @Override
    public void onSeatApplyResult(PushMsg.SeatApplyResult msg) {

    }

    @Override
    public void onSeatStateChanged(boolean isSeated, Constant.SeatState seatState) {

    }

    /**
     * Sends a user command such as a kick or mute to the server, with duration passed straight
     * into the request; the reply goes to UserCommandResponseListener.
     */
    public void sendUserCommand(long uid, long roomId, long targetUid, Constant.RoomUserCommand commandType, int duration) {
        // A new listener is made for each request, carrying this room, targetUid and the command
        // type.
        UserCommandResponseListener listener = new UserCommandResponseListener(this, targetUid,  commandType);
        Room.SendUserCommandReq req = Room.SendUserCommandReq.newBuilder()
                .setCmd(commandType)
                .setUid(uid)
                .setToUid(targetUid)
                .setRoomId(roomId)
                .setDuration(duration)
                .build();
        // The request is sent asynchronously under this command name, so the method returns before
        // any reply arrives.
        MilinkServiceLocator.getInstance().sendRequestAsync("zalrivo.room.sendusercommand", listener, req);
    }
}
