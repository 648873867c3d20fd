/*
 * Serves as the single, app-wide room manager on top of BaseRoom. Each overridden server callback
 * runs the BaseRoom handling first and then hands the event to roomListener when one is
 * registered. initRoom registers that listener and releaseRoom clears it, so events that arrive
 * with no screen registered are handled by BaseRoom alone. Outgoing requests mostly pass straight
 * to BaseRoom. applySeat stops early when there is no network, and initExpel sends its own request
 * through MilinkServiceLocator. The punish methods start and stop an RTC link through
 * RtcSdkManager.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.room.signal.R;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.action.ActionType;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;
import com.valletro.zalrivo.room.signal.room.BaseRoom;
import com.valletro.zalrivo.room.signal.signal.InitExpelCallback;

public class MicRoomManager extends BaseRoom {

    /**
     * Holds at most one listener. It is set by initRoom and cleared by releaseRoom only when the
     * same instance is passed back. Every callback null-checks it, so events that arrive with no
     * screen registered are dropped here.
     */
    public PushMessageListener roomListener;
    /**
     * Public and not set anywhere in this class. Only onUserCommandSetting reaches it, alongside
     * roomListener.
     */
    public UserSettingsListener settingsListener;

    private String tag2 = MicRoomManager.class.getSimpleName();

    private MicRoomManager() {
    }


    /**
     * The field is volatile, so the double-checked locking in getInstance never hands out a partly
     * built instance. At most one MicRoomManager is created per class loader.
     */
    private static volatile MicRoomManager instance = null;

    public static MicRoomManager getInstance() {
        if (instance == null) {
            synchronized (MicRoomManager.class) {
                if (instance == null) {
                    instance = new MicRoomManager();
                }
            }
        }
        return instance;
    }


    @Override
    final public void applySeat(long roomId, long uid, long seatId) {
        // When offline, the request never reaches BaseRoom. The only effect is the error toast
        // handed to BackgroundExecutor.
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            BackgroundExecutor.getInstance().execute(() -> showNetErrorToast());
            return;
        }
        super.applySeat(roomId, uid, seatId);
    }

    private static void showNetErrorToast() {
        ToastUtils.showToast(ConfigUtil.application.getResources().getString(R.string.apply_failure_net_error));
    }


    @Override
    final public void onApplySuccess(Seat.ApplyRsp rsp, long roomId, long uid, long seatId) {
        // BaseRoom's handling runs first. Only return code 1006 also reports to the listener,
        // passing the queue index from the response to onUserRemoved.
        super.onApplySuccess(rsp, roomId, uid, seatId);
        //ret code 1006 comes with a queue index
        if (rsp.getRetCode() == 1006) {
            if (roomListener != null) {
                roomListener.onUserRemoved(rsp.getQueueIndex());
            }
        }
    }


    /**
     * This and the other overrides that only call super exist to be final, so no subclass can
     * change them. Behaviour is the same as BaseRoom.
     */
    @Override
    final public void quitSeat(long roomId, long uid, long seatId) {
        super.quitSeat(roomId, uid, seatId);
    }


    @Override
    final public void onSeatReleased(long uid) {
        super.onSeatReleased(uid);
        if (roomListener != null) {
            roomListener.onUserChanged(uid);
        }
    }


    @Override
    final public void onSeatLeft() {
        super.onSeatLeft();
        if (roomListener != null) {
            roomListener.onStart();
        }
    }


    @Override
    final public void onInviteSeat(PushMsg.InviteSeat inviteSeat) {
        super.onInviteSeat(inviteSeat);
        if (roomListener != null) {
            roomListener.onInviteSeat(inviteSeat);
        }
    }


    @Override
    final public void respondInvite(long roomId, long uid, boolean isAccept, PushMsg.InviteSeat inviteSeat) {
        super.respondInvite(roomId, uid, isAccept, inviteSeat);
    }


    @Override
    final public void lockOrUnlockSeat(long roomId, long uid, long seatId, boolean isLockSeat, boolean isLockMic) {
        super.lockOrUnlockSeat(roomId, uid, seatId, isLockSeat, isLockMic);
    }


    @Override
    final public void onSeatStateChanged(boolean go, Constant.SeatState state) {
        super.onSeatStateChanged(go, state);
        if (roomListener != null) {
            roomListener.onStop();
        }

    }

    @Override
    final public void onSeatStatusChanged(Seat.SeatStatus status) {
        super.onSeatStatusChanged(status);
        if (roomListener != null) {
            roomListener.onClear();
        }
    }

    public final void initRoom(Room.RoomInfo info, long uid, PushMessageListener listener) {
        LogInfo.logTagged(tag2, "初始化房间信息 房间id: " + info.getConferenceId() + " uid： " + uid);
        // Any listener registered earlier is replaced, not added to. Only the info's conference id
        // is used here, for logging.
        roomListener = listener;
    }

    /** The room screen that set the listener (initRoom) lets go of it when it goes, so the next room's events miss it. */
    public final void releaseRoom(PushMessageListener listener) {
        // The identity check makes a late release from an older screen leave a newer screen's
        // listener in place.
        if (roomListener == listener) {
            roomListener = null;
        }
    }


    @Override
    final public void leaveRoom(long roomId, long uid) {
        super.leaveRoom(roomId, uid);
    }

    /** Tells the server the user has left the room (the float ball's close and exit paths). */
    public final void reportRoomExit(long roomId, long uid) {
        // Goes through the final leaveRoom override, which in turn calls BaseRoom.leaveRoom.
        leaveRoom(roomId, uid);
    }

    @Override
    final public void destroyRoom(long roomId, long uid) {
        super.destroyRoom(roomId, uid);
    }


    @Override
    final public void sendUserCommand(long roomId, long receiverRoomId, long receiverUid, Constant.RoomUserCommand command, int receiverSeatId) {
        super.sendUserCommand(roomId, receiverRoomId, receiverUid, command, receiverSeatId);
    }


    @Override
    final public void onSeatExpelled(PushMsg.ExpelSeat expel) {
        super.onSeatExpelled(expel);

        if (roomListener != null) {
            roomListener.onStart();
        }
    }


    @Override
    final public void onRoomDestroyed() {
        super.onRoomDestroyed();

        if (roomListener != null) {
            roomListener.onPause();
        }
    }


    @Override
    final public void onUserCommandSetting(PushMsg.UserCommandSetting userCommandSetting) {
        super.onUserCommandSetting(userCommandSetting);
        if (roomListener != null) {
            roomListener.onUserCommandSetting(userCommandSetting);
        }
        if (settingsListener != null) {
            settingsListener.updateUserSettings(userCommandSetting);
        }
    }


    @Override
    final public void onSeatApplyResult(PushMsg.SeatApplyResult result) {
        super.onSeatApplyResult(result);

        if (roomListener != null) {
            roomListener.onSeatApplyResult(result);
        }
    }


    @Override
    final public void onEnterQueue() {
        super.onEnterQueue();
        if (roomListener != null) {
            // Both the toast and the -1 passed to onUserRemoved happen only when a listener is
            // registered. The -1 marks entry into the queue, unlike the real index passed on the
            // 1006 path.
            ToastUtils.showToast("您已进入排麦队列~");
            roomListener.onUserRemoved(-1);
        }

    }


    @Override
    final public void onActionFailed(ActionType type, String action, int rspCode) {
        super.onActionFailed(type, action, rspCode);

        // Only APPLY failures reach the listener, with rspCode passed to onCountChanged. All other
        // action types get only the BaseRoom handling.
        switch (type) {

            case APPLY:
                if (roomListener != null) {
                    roomListener.onCountChanged(rspCode);
                }

                break;

            default:
                break;
        }
    }

    @Override
    final public void onPushClosed() {
        super.onPushClosed();
        if (roomListener != null) {
            roomListener.onResume();
        }
    }


    @Override
    final public void onRoomUserStatus(Room.RealtimeRoomUserStatus status) {
        super.onRoomUserStatus(status);
        if (roomListener != null) {
            roomListener.onClear();
        }
    }


    @Override
    final public void onAttractionMessage(PushMsg.AttractionMessage message) {
        super.onAttractionMessage(message);

        if (roomListener != null) {
            roomListener.onAttraction(message);
        }
    }


    //开始惩罚
    public final void startPunish(String channelID) {
        LogInfo.log("惩罚开始，对方房间的id: " + channelID + " 是否在麦上： " + RoomUserStatus.INSTANCE.isOnSeat());
        // The RTC link starts only while this user is on a seat, under the user's own RTC uid.
        if (RoomUserStatus.INSTANCE.isOnSeat()) {
            // userId is inherited from BaseRoom. The int cast keeps only its low 32 bits, so a uid
            // above Integer.MAX_VALUE becomes a different RTC uid.
            RtcSdkManager.INSTANCE.startPk(channelID, (int) userId);
        }
    }

    //结束惩罚
    public static void stopPunish() {
        LogInfo.log("结束惩罚");
        // Unlike startPunish, it is static and does not check the seat state, so it is called
        // whether or not a link was started.
        RtcSdkManager.INSTANCE.stopPk();
    }


    public final void initExpel(long uid, long targetUid, long roomId, long positionId) {
        Seat.InitExpelReq payload = Seat.InitExpelReq.newBuilder()
                .setUid(uid)
                .setTargetUid(targetUid)
                .setRoomId(roomId)
                .setPositionId(positionId)
                .build();
        // The callback keeps this manager and the same four ids, so the reply can be matched back
        // to this request. The uri names the server method.
        InitExpelCallback initExpelCallback = new InitExpelCallback(this, uid, targetUid, roomId, positionId);
        String requestUri = "zalrivo.seat.initexpel";
        MilinkServiceLocator.getInstance().sendRequest(requestUri, initExpelCallback, payload);
    }

}
