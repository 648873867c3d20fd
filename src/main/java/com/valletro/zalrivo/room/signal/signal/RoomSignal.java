/*
 * Base class for a room's seat and room signalling. It sends seat requests (apply, confirm seated,
 * quit, invite response, lock or unlock) and room requests (leave, destroy) through
 * MilinkServiceLocator, and relays server pushes to abstract callbacks. Each request method builds
 * a protobuf request plus an anonymous ResponseListener; the listener parses the matching response
 * type and posts the result onto a main-looper Handler, so subclass callbacks run on the main
 * thread. Reported failures go to onActionFailed with an ActionType, a message and a code, except
 * in confirmSeated, which calls onSeatReleased either way. Pushes are received from construction
 * onwards and filtered against the public roomId field.
 */
package com.valletro.zalrivo.room.signal.signal;

import android.os.Handler;
import android.os.Looper;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.R;
import com.valletro.zalrivo.room.signal.action.ActionType;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushDispatcher2;
import com.xiaomi.gamecenter.sdk.SeatPushListener;
import com.xiaomi.gamecenter.sdk.SeatedRequest;

public abstract class RoomSignal {

    /**
     * Main-looper handler, also used by InitExpelCallback and UserCommandResponseListener; results
     * that reach a subclass method are posted here first, so those methods run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Room whose pushes are accepted. It starts at 0, and filtered pushes whose room id differs
     * are dropped, so it needs to be set before pushes for a real room get through.
     */
    public long roomId;
    /**
     * Only read here by the seat-status log line.
     */
    public long userId;

    private String tag = "RoomSignal";


    /**
     * Receives pushes from the PushDispatcher2, drops those for other rooms and re-posts the rest
     * to the handler, calling the matching abstract method. onInviteResult, onSeatAdditionUpdate
     * and onAttraction are forwarded without any room check.
     */
    private SeatPushListener pushListener = new SeatPushListener() {

        @Override
        public final void onUserStatus(final Room.RealtimeRoomUserStatus data) {
            if (data.getRoomId() != roomId) return;
            handler.post(() -> dispatchUserStatus(data));
        }

        private void dispatchUserStatus(Room.RealtimeRoomUserStatus data) {
            RoomSignal.this.onRoomUserStatus(data);
        }

        @Override
        public final void onSeatStatus(final Seat.SeatStatus data) {
            // Logged before the room filter, so seat pushes for other rooms still show up in the
            // log.
            LogInfo.log("座位变换： " + data.getRoomId() + "  mRoomId: " + roomId  + " mUserId: " + userId);
            if (data.getRoomId() != roomId) return;
            handler.post(() -> dispatchSeatStatus(data));
        }

        private void dispatchSeatStatus(Seat.SeatStatus data) {
            RoomSignal.this.onSeatStatusChanged(data);
        }

        @Override
        public final void onUserCommandSetting(final PushMsg.UserCommandSetting data) {
            if (data.getRoomId() != roomId) return;
            handler.post(() -> dispatchUserCommandSetting(data));
        }

        private void dispatchUserCommandSetting(PushMsg.UserCommandSetting data) {
            RoomSignal.this.onUserCommandSetting(data);
        }

        @Override
        public final void onInviteSeat(final PushMsg.InviteSeat data) {
            if (data.getRoomId() != roomId) return;
            handler.post(() -> dispatchInviteSeat(data));
        }

        private void dispatchInviteSeat(PushMsg.InviteSeat data) {
            RoomSignal.this.onInviteSeat(data);
        }

        private void dispatchInviteResult(PushMsg.InviteResult data) {
            RoomSignal.this.onInviteResult(data);
        }

        @Override
        public final void onInviteResult(final PushMsg.InviteResult data) {
            handler.post(() -> dispatchInviteResult(data));
        }

        @Override
        public final void onExpelSeat(final PushMsg.ExpelSeat data) {
            if (data.getRoomId() != roomId) return;
            handler.post(() -> dispatchExpelSeat(data));
        }

        private void dispatchExpelSeat(PushMsg.ExpelSeat data) {
            RoomSignal.this.onSeatExpelled(data);
        }

        @Override
        public final void onSeatApplyResult(final PushMsg.SeatApplyResult data) {
            if (data.getRoomId() != roomId) return;
            handler.post(() -> dispatchSeatApplyResult(data));
        }

        private void dispatchSeatApplyResult(PushMsg.SeatApplyResult data) {
            RoomSignal.this.onSeatApplyResult(data);
        }

        // A seat addition update reaches subclasses as onPushClosed.
        private void dispatchSeatAdditionUpdate() {
            RoomSignal.this.onPushClosed();
        }

        @Override
        public final void onSeatAdditionUpdate() {
            handler.post(() -> dispatchSeatAdditionUpdate());
        }

        private void dispatchAttraction(PushMsg.AttractionMessage data) {
            RoomSignal.this.onAttractionMessage(data);
        }

        @Override
        public final void onAttraction(final PushMsg.AttractionMessage data) {
            handler.post(() -> dispatchAttraction(data));
        }
    };


    private PushDispatcher2 pushReceiver = new PushDispatcher2();


    public RoomSignal() {
        // The listener is attached before registration, so the dispatcher has a target from the
        // moment it is registered; each instance registers its own dispatcher for PushType.SIGNAL.
        pushReceiver.listener = pushListener;
        MilinkServiceLocator.getInstance().registerPushReceiver(PushType.SIGNAL, pushReceiver);
    }


    /**
     * These push callbacks run on the main thread, one per push type, and only for pushes that
     * pass the room filter where one applies.
     */
    public abstract void onRoomUserStatus(Room.RealtimeRoomUserStatus data);

    public abstract void onSeatStatusChanged(Seat.SeatStatus data);

    public abstract void onUserCommandSetting(PushMsg.UserCommandSetting data);

    public abstract void onInviteSeat(PushMsg.InviteSeat data);

    public abstract void onInviteResult(PushMsg.InviteResult data);

    public abstract void onSeatExpelled(PushMsg.ExpelSeat data);

    public abstract void onSeatApplyResult(PushMsg.SeatApplyResult data);

    public abstract void onPushClosed();

    public abstract void onAttractionMessage(PushMsg.AttractionMessage data);


    /**
     * 申请上麦, position 为 -1 时不指定麦位
     */
    public void applySeat(final long roomId, final long uid, long position) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                // A reply with a null packet or a null payload produces no callback at all.
                if (packetData != null && packetData.getData() != null) {
                    try {
                        Seat.ApplyRsp rsp = Seat.ApplyRsp.parseFrom(packetData.getData());
                        // On success, the request's own roomId, uid and position are handed back,
                        // not values taken from the reply; any other code becomes an APPLY
                        // failure.
                        if (rsp != null && (rsp.getRetCode() == 0
                                || rsp.getRetCode() == 1006)) {
                            // 0 或 1006 均视为成功
                            LogInfo.logTagged(tag, "请求上麦成功 ");
                            handler.post(() ->onApplySuccess(rsp,roomId,uid,position));

                        } else {
                            String message = null;
                            if(rsp != null) {
                                // Unmapped codes leave message null, so the apply_failure resource
                                // is used instead.
                                message = getErrorMessage(rsp.getRetCode());
                            }
                            if (message == null) message = getString2(R.string.apply_failure);
                            final String msg = message;
                            handler.post(() -> onApplyFailed(msg, rsp));
                            LogInfo.logTagged(tag, "请求上麦失败 " + rsp.getMsg() + " code: " + rsp.getRetCode());
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        // A parse failure has no server code, so onApplyError reports -1.
                        handler.post(()->onApplyError());
                        LogInfo.logTagged(tag, "请求上麦失败 解析异常");
                    }
                }
            }

            private void onApplySuccess(Seat.ApplyRsp rsp, long roomId, long uid, long position) {
                RoomSignal.this.onApplySuccess(rsp,roomId,uid,position);
            }

            private void onApplyFailed(String msg, Seat.ApplyRsp rsp) {
                RoomSignal.this.onActionFailed(ActionType.APPLY, msg, rsp.getRetCode());
            }

            private void onApplyError() {
                RoomSignal.this.onActionFailed(ActionType.APPLY, getString2(R.string.apply_failure), -1);
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                LogInfo.logTagged(tag, "请求上麦失败 onDataSendFailed i: " + i + " s:" + s);
                // The transport code i becomes the errCode of the APPLY failure.
                handler.post(() -> onApplySendFailed(i));
            }

            private void onApplySendFailed(int i) {
                RoomSignal.this.onActionFailed(ActionType.APPLY, getString2(R.string.apply_failure), i);
            }
        };

        Seat.ApplyReq.Builder builder = Seat.ApplyReq.newBuilder();
        // A position of -1 leaves positionId unset on the builder; any other value, including 0,
        // is set explicitly.
        if (position != -1) builder.setPositionId(position);

        Seat.ApplyReq req = builder.setRoomId(roomId).setUid(uid)
                .build();
        // The reply reaches the listener above, which re-posts every reported outcome to the
        // handler.
        MilinkServiceLocator.getInstance().sendRequest("zalrivo.seat.apply", listener, req);
    }


    /**
     * position is -1 when the apply request named no seat.
     */
    public abstract void onApplySuccess(Seat.ApplyRsp rsp, long roomId, long uid, long position);

    public final void confirmSeated(final long roomId, final long uid, final long position) {
        // Confirms the seat through SeatedRequest and calls onSeatReleased(position) on the main
        // thread whether the send succeeds or fails; nothing from here reaches onActionFailed.
        SeatedRequest.sendSeated(uid, roomId, position, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                // Posted before parsing, so it happens even for a null packet or an unparseable
                // payload, and the parsed SeatedRsp does not change the outcome.
                handler.post(() -> releaseSeatOnSuccess(position));
                if (packetData != null) {
                    try {
                        Seat.SeatedRsp rsp = Seat.SeatedRsp.parseFrom(packetData.getData());
                        if (rsp != null) {
                            rsp.getRetCode();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            }

            private void releaseSeatOnSuccess(long position) {
                RoomSignal.this.onSeatReleased(position);
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                handler.post(() -> releaseSeatOnFailure(position));
            }

            private void releaseSeatOnFailure(long position) {
                RoomSignal.this.onSeatReleased(position);
            }
        });
    }


    /**
     * Receives the position given to confirmSeated, after that request either succeeds or fails.
     */
    public abstract void onSeatReleased(long position);

    /**
     * 离开麦位
     */
    public void quitSeat(final long uid, final long roomId, final long positionId) {
        // Precondition: uid and roomId must be positive and positionId non-negative, so seat 0 is
        // valid. Otherwise the call only logs and returns, with no callback.
        if( uid <= 0 || roomId <= 0 || positionId < 0) {
            LogInfo.logTagged(tag, "离开座位失败，uid： " + uid + " roomId： " + roomId + " position: " + positionId);
            return;
        }
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                // A null packet ends here with no callback.
                if (packetData != null) {
                    try {
                        Seat.QuitSeatRsp rsp = Seat.QuitSeatRsp.parseFrom(packetData.getData());
                        // Only code 0 counts as success here, whereas applySeat also accepts 1006.
                        if (rsp.getRetCode() == 0) {
                            handler.post(() -> onQuitSuccess());
                            LogInfo.logTagged(tag, "请求下座车成功");
                        } else {
                            String msg = null;
                            if(rsp != null) {
                                msg = getErrorMessage(rsp.getRetCode());
                                LogInfo.logTagged(tag, "请求下座车失败 message: " + rsp.getMsg() + " code : " + rsp.getRetCode());
                            }
                            // Unmapped codes fall back to the leave_seat_failure resource; the
                            // server code is still reported as errCode.
                            if (msg == null) msg = getString2(R.string.leave_seat_failure);
                            final String message =  msg;
                            handler.post(() -> onQuitFailed(message, rsp));

                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        LogInfo.logTagged(tag, "请求下座车失败 解析异常: ");
                        // Reported with -1 because a parse failure has no server code.
                        handler.post(() -> onQuitError());
                    }
                }
            }

            private void onQuitSuccess() {
                RoomSignal.this.onSeatLeft();
            }

            private void onQuitFailed(String message, Seat.QuitSeatRsp rsp) {
                RoomSignal.this.onActionFailed(ActionType.LEAVE_SEAT, message, rsp.getRetCode());
            }

            private void onQuitError() {
                RoomSignal.this.onActionFailed(ActionType.LEAVE_SEAT, getString2(R.string.leave_seat_failure), -1);
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                LogInfo.logTagged(tag,"请求下座车失败 message: " + s + " code : " + i);
                // The transport code i is reported as the LEAVE_SEAT errCode.
                handler.post(() -> onQuitSendFailed(i));
            }

            private void onQuitSendFailed(int i) {
                RoomSignal.this.onActionFailed(ActionType.LEAVE_SEAT, getString2(R.string.leave_seat_failure), i);
            }
        };
        Seat.QuitSeatReq req = Seat.QuitSeatReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .setPositionId(positionId)
                .build();
        MilinkServiceLocator.getInstance().sendRequest("zalrivo.seat.quitseat", listener, req);
    }

    /**
     * Called on the main thread after quitSeat receives code 0.
     */
    public abstract void onSeatLeft();


    /**
     * 接受或者拒绝邀请
     */
    public void respondInvite(final long transactionId, final long uid, final boolean accept, final PushMsg.InviteSeat data) {
        // accept selects both the request sent below and the response type parsed here; data is
        // never read, only handed back to onInviteSeatHandled.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                // A null packet is reported as an accept failure; a refuse is only dropped.
                if (packetData == null) {
                    if (accept) handler.post(() -> onAcceptSendFailed());
                    return;
                }
                if (accept) {
                    try {
                        Seat.AcceptInviteRsp rsp = Seat.AcceptInviteRsp.parseFrom(packetData.getData());
                        // Code 0 reports the accept through onInviteSeatHandled(true, data), while
                        // code 1006 calls onEnterQueue instead.
                        if (rsp != null && rsp.getRetCode() == 0) {
                            LogInfo.logTagged(tag, "用户接受邀请成功 transactionId:" + transactionId + " uid ： " + uid);
                            handler.post(() -> onInviteSeatAccepted(data));
                        } else if (rsp != null && rsp.getRetCode() == 1006) {
                            LogInfo.logTagged(tag, "用户接受邀请成功 进入排麦队列 :  uid ： " + uid);
                            handler.post(()-> onQueued());
                        } else {
                            String message = null;
                            if(rsp != null) {
                                // Code 4050 gets a fixed text here that replaces the one
                                // getErrorMessage gives for that code. Other codes go through
                                // getErrorMessage and fall back to accept_failure.
                                if (rsp.getRetCode() == 4050) {
                                    message = "此邀请已失效";
                                } else {
                                    //for possible other errors
                                    message = getErrorMessage(rsp.getRetCode());
                                }
                            }
                            if (message == null) message = getString2(R.string.accept_failure);
                            LogInfo.logTagged(tag, "用户接受邀请失败 transactionId:" + transactionId + " uid ： " + uid +" messge: " + rsp.getMsg());
                            final String msg = message;
                            // Accept failures always carry -1 as errCode, even when the server
                            // sent a code.
                            handler.post(()->onAcceptFailed(msg));
                        }

                    } catch (InvalidProtocolBufferException e) {
                        LogInfo.logTagged(tag, "用户接受邀请失败,解析失败 transactionId:" + transactionId + " uid ： " + uid + " messge: " );
                        handler.post(() -> onAcceptParseFailed());
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A refusal is reported only on code 0, through onInviteSeatHandled(false,
                        // data); a failed or unparseable refusal is only logged.
                        Seat.RefuseInviteRsp rsp = Seat.RefuseInviteRsp.parseFrom(packetData.getData());
                        if (rsp != null && rsp.getRetCode() == 0) {
                            LogInfo.logTagged(tag, "用户拒绝邀请成功 transactionId:" + transactionId + " uid ： " + uid);
                            handler.post(() -> onInviteSeatRefused(data));
                        } else {
                            LogInfo.logTagged(tag, "用户拒绝邀请失败 transactionId:" + transactionId + " uid ： " + uid + " "+ rsp.getMsg());
                        }

                    } catch (InvalidProtocolBufferException e) {
                        LogInfo.logTagged(tag, "用户拒绝邀请失败,解析失败");
                        e.printStackTrace();
                    }
                }
            }

            private void onInviteSeatAccepted(PushMsg.InviteSeat data) {
                RoomSignal.this.onInviteSeatHandled(true,data);
            }

            private void onQueued() {
                RoomSignal.this.onEnterQueue();
            }

            private void onAcceptFailed(String msg) {
                RoomSignal.this.onActionFailed(ActionType.ACCEPT_INVITE, msg, -1);
            }

            private void onAcceptParseFailed() {
                RoomSignal.this.onActionFailed(ActionType.ACCEPT_INVITE, getString2(R.string.accept_failure), -1);
            }

            private void onInviteSeatRefused(PushMsg.InviteSeat data) {
                RoomSignal.this.onInviteSeatHandled(false,data);
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                // Send failures reach onActionFailed only for accepts; a refusal that fails to
                // send is just logged.
                if (accept) {
                    LogInfo.logTagged(tag, "用户接受邀请失败 transactionId:" + transactionId + " uid ： " + uid +" messge: " + s);
                    handler.post(()-> onAcceptSendFailed());
                } else {
                    LogInfo.logTagged(tag, "用户拒绝邀请失败 transactionId:" + transactionId + " uid ： " + uid +" messge: " + s);
                }
            }

            private void onAcceptSendFailed() {
                RoomSignal.this.onActionFailed(ActionType.ACCEPT_INVITE, getString2(R.string.accept_failure), -1);
            }
        };
        // Both requests carry only transactionId and uid; they differ in message type and method
        // name.
        if (accept) {
            Seat.AcceptInviteReq acceptInviteReq = Seat.AcceptInviteReq.newBuilder()
                    .setTransactionId(transactionId)
                    .setUid(uid)
                    .build();
            MilinkServiceLocator.getInstance().sendRequest("zalrivo.seat.acceptinvite", listener, acceptInviteReq);
        } else {
            Seat.RefuseInviteReq refuseInviteReq = Seat.RefuseInviteReq.newBuilder()
                    .setTransactionId(transactionId)
                    .setUid(uid)
                    .build();
            MilinkServiceLocator.getInstance().sendRequest("zalrivo.seat.refuseinvite", listener, refuseInviteReq);
        }
    }

    public abstract void onInviteSeatHandled(boolean accept, PushMsg.InviteSeat data);

    public abstract void onEnterQueue();


    /**
     * 座位上锁 / 解锁
     */
    public void lockOrUnlockSeat(final long roomId, final long uid, final long positionId, final boolean lock, final boolean force) {

        // lock decides the request sent, the response type parsed and the ActionType of every
        // reported failure: LOCK or UNLOCK.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {

                // A null packet is reported as a failure with code i; the lock flag picks between
                // LockRsp and UnlockRsp.
                if (packetData == null) {
                    if (lock) handler.post(() -> onLockSendFailed(i));
                    else handler.post(() -> onUnlockSendFailed(i));
                    return;
                }
                if (lock) {
                    try {
                        Seat.LockRsp rsp = Seat.LockRsp.parseFrom(packetData.getData());

                        // Code 0 passes the reply's seat state to onSeatStateChanged(true, state).
                        // Other codes resolve a message through getErrorMessage, fall back to
                        // lock_failure and keep the server code as errCode.
                        if(rsp.getRetCode() == 0) {
                            LogInfo.logTagged(tag, "上锁成功： " + positionId);
                            handler.post(()-> onLockSucceeded(rsp));
                        } else {
                            String message = null;
                            if(rsp != null) {
                                message = getErrorMessage(rsp.getRetCode());
                            }
                            String msg = message;
                            if (msg == null) msg = getString2(R.string.lock_failure);
                            String message1 = msg;
                            LogInfo.logTagged(tag, "上锁失败： " + rsp.getRetCode() + " " +rsp.getMsg());
                            handler.post(()->onLockFailed(message1,rsp));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        LogInfo.logTagged(tag, "上锁失败 解析失败 ");
                        // A parse failure has no server code, so -1 is reported.
                        handler.post(()->onLockParseFailed());
                    }

                } else {
                    try {
                        Seat.UnlockRsp rsp = Seat.UnlockRsp.parseFrom(packetData.getData());

                        // Mirrors the lock branch, with UnlockRsp, onSeatStateChanged(false,
                        // state) and the unlock_failure fallback.
                        if(rsp.getRetCode() == 0) {
                            LogInfo.logTagged(tag, "解锁成功： " + positionId);
                            handler.post(()->onUnlockSucceeded(rsp));
                        } else {
                            String message = null;
                            if(rsp != null) {
                                message = getErrorMessage(rsp.getRetCode());
                            }
                            String msg = message;
                            if (msg == null) msg = getString2(R.string.unlock_failure);
                            String message1 = msg;
                            LogInfo.logTagged(tag,"解锁失败： " + rsp.getRetCode() + " " +rsp.getMsg());
                            handler.post(()-> onUnlockFailed(message1,rsp));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        LogInfo.logTagged(tag, "解锁失败 解析失败 ");
                        handler.post(()->onUnlockParseFailed());
                    }
                }
            }

            private void onLockSucceeded(Seat.LockRsp rsp) {
                RoomSignal.this.onSeatStateChanged(true,rsp.getState());
            }

            private void onLockFailed(String msg, Seat.LockRsp rsp) {
                RoomSignal.this.onActionFailed(ActionType.LOCK,msg,rsp.getRetCode());
            }

            private void onLockParseFailed() {
                RoomSignal.this.onActionFailed(ActionType.LOCK,getString2(R.string.lock_failure),-1);
            }

            private void onUnlockSucceeded(Seat.UnlockRsp rsp) {
                RoomSignal.this.onSeatStateChanged(false,rsp.getState());
            }

            private void onUnlockFailed(String message, Seat.UnlockRsp rsp) {
                RoomSignal.this.onActionFailed(ActionType.UNLOCK,message,rsp.getRetCode());
            }

            private void onUnlockParseFailed() {
                RoomSignal.this.onActionFailed(ActionType.UNLOCK,getString2(R.string.unlock_failure),-1);
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                if (lock) {

                    LogInfo.logTagged(tag, "上锁失败： " + i + " " +s);
                    handler.post(()->onLockSendFailed(i));
                } else {
                    LogInfo.logTagged(tag, "解锁失败： " + i + " " +s);
                    handler.post(()->onUnlockSendFailed(i));
                }
            }

            private void onLockSendFailed(int i) {
                RoomSignal.this.onActionFailed(ActionType.LOCK,getString2(R.string.lock_failure),i);

            }

            private void onUnlockSendFailed(int i) {
                RoomSignal.this.onActionFailed(ActionType.UNLOCK,getString2(R.string.unlock_failure),i);
            }
        };

        // force is only set on the lock request; unlocking ignores it.
        if(lock) {
            Seat.LockReq req = Seat.LockReq.newBuilder()
                    .setUid(uid)
                    .setRoomId(roomId)
                    .setForce(force)
                    .setPositionId(positionId)
                    .build();
            MilinkServiceLocator.getInstance().sendRequest("zalrivo.seat.lock", listener, req);
        } else {
            Seat.UnlockReq req = Seat.UnlockReq.newBuilder()
                    .setUid(uid)
                    .setRoomId(roomId)
                    .setPositionId(positionId)
                    .build();
            MilinkServiceLocator.getInstance().sendRequest("zalrivo.seat.unlock", listener, req);
        }
    }

    /**
     * lock echoes the flag given to lockOrUnlockSeat; seatState comes from the LockRsp or
     * UnlockRsp.
     */
    public abstract void onSeatStateChanged(boolean lock, Constant.SeatState seatState);

    /**
     * errCode is the server return code, the i value from the SDK callback, or -1 when no code
     * exists, as with parse failures and every accept-invite failure.
     */
    public abstract void onActionFailed(ActionType type, String msg, int errCode);


    /**
     * 用户从 房间 断开
     */
    public void leaveRoom(long roomId, long uid) {

        // roomId and uid must both be positive; otherwise it logs and returns without sending.
        if (roomId <= 0 || uid <= 0 ) {
            LogInfo.log( "离开房间参数出错 roomId " + roomId + " uid: " + uid);
            return;
        }

        // Success is only logged here; parse errors and send failures give no callback to
        // subclasses.
        ResponseListener responseListener = new ResponseListener() {

            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                if (packetData != null) {
                    try {
                        Room.LeaveRoomRsp rsp = Room.LeaveRoomRsp.parseFrom(packetData.getData());

                        if (rsp != null && rsp.getRetCode() == 0) {
                            LogInfo.log( "离开房间成功");
                        }

                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDataSendFailed(int i, String s) {

            }
        };

        // The leave type is always CLOSE for this method.
        Room.LeaveRoomReq leaveRoomReq = Room.LeaveRoomReq.newBuilder()
                .setRoomId(roomId)
                .setUid(uid)
                .setType(Constant.LeaveRoomType.CLOSE)
                .build();

        MilinkServiceLocator.getInstance().sendRequest("zalrivo.room.leaveroom", responseListener, leaveRoomReq);

    }


    /**
     *  groupId 即房间的 roomId
     */
    public void destroyRoom(final long groupId, final long uid) {

        // Success calls onRoomDestroyed. Every failure becomes ROOM_DESTROY with the
        // destroy_room_failure text rather than a getErrorMessage text; the code is the server
        // code, -1 for a parse failure, or i when the packet is null or the send fails.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                if (packetData != null) {
                    try {
                        Room.DestroyRoomRsp rsp = Room.DestroyRoomRsp.parseFrom(packetData.getData());
                        if(rsp != null && rsp.getRetCode() == 0) {
                            handler.post(()->onDestroySucceeded());
                        } else {
                            LogInfo.logTagged(tag, "销毁房间失败 code: " + rsp.getMsg() + " errorCode: " + rsp.getRetCode());
                            handler.post(()-> onDestroyFailed(rsp));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        LogInfo.logTagged(tag, "销毁房间失败 解析失败");
                        handler.post(()-> onDestroyParseFailed());
                    }
                } else {
                    // Unlike applySeat and quitSeat, a null packet here is reported, with i as
                    // errCode.
                    LogInfo.logTagged(tag, "销毁房间失败 i: " + i );
                    handler.post(()-> onDestroyNoData(i));
                }
            }

            private void onDestroySucceeded() {
                RoomSignal.this.onRoomDestroyed();
            }

            private void onDestroyFailed(Room.DestroyRoomRsp rsp) {
                RoomSignal.this.onActionFailed(ActionType.ROOM_DESTROY, getString2(R.string.destroy_room_failure), rsp.getRetCode());
            }

            private void onDestroyParseFailed() {
                RoomSignal.this.onActionFailed(ActionType.ROOM_DESTROY, getString2(R.string.destroy_room_failure), -1);

            }

            private void onDestroyNoData(int i) {
                RoomSignal.this.onActionFailed(ActionType.ROOM_DESTROY, getString2(R.string.destroy_room_failure), i);
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                LogInfo.logTagged(tag, "销毁房间失败 onDataSendFailed i: " + i + "s: " + s);
                handler.post(()-> onDestroySendFailed(i));
            }

            private void onDestroySendFailed(int i) {
                RoomSignal.this.onActionFailed(ActionType.ROOM_DESTROY, getString2(R.string.destroy_room_failure), i);
            }
        };

        Room.DestroyRoomReq req = Room.DestroyRoomReq.newBuilder()
                .setUid(uid)
                .setRoomId(groupId)
                .build();

        MilinkServiceLocator.getInstance().sendRequest("zalrivo.room.destroyroom", listener, req);
    }




    /**
     * Called on the main thread after destroyRoom receives code 0.
     */
    public abstract void onRoomDestroyed();


    public static String getString2(int id) {
        // Resolves the resource through ConfigUtil.application, so that field must hold the
        // application before any failure path calls this.
        return ConfigUtil.application.getString(id);
    }

    /**
     * Maps six server codes to fixed messages and returns null for every other code: 6005 gets a
     * text, while 0 or 1006 give null. Callers replace null with their own string resource.
     */
    static String getErrorMessage(int errorCode) {

        if (errorCode == 4050) {
            return "暂无空麦位";
        } else if (errorCode == 6005) {
            return "用户已离开房间";
        } else if (errorCode == 4053) {
            return "用户不在申请队列中";
        } else if (errorCode == 1003) {
            return "此阶段不能操作";
        } else if (errorCode == 6101) {
            return "该阶段已过期";
        } else if (errorCode == 4057) {
            return "操作无效，请重试";
        }

        return null;
    }



}
