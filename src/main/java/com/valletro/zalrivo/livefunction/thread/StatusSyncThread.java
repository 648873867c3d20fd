/*
 * Runs a background loop that checks whether a user is still in a room and passes that user's room
 * status to a callback. Each pass first verifies presence. Out of room reports ROOM_NOT_FOUND, in
 * room fetches and reports the realtime status, and any other outcome reports -1. After each pass
 * the thread waits on lock until wakeUp() notifies it, so only the first pass runs unprompted. An
 * interrupt ends the loop.
 */
package com.valletro.zalrivo.livefunction.thread;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.user.UserFunctionPresenter;
import com.xiaomi.gamecenter.sdk.aag;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public class StatusSyncThread extends Thread {
    /**
     * Monitor shared by run() and wakeUp(). run() holds it for a whole pass, so a concurrent
     * wakeUp() blocks until the loop reaches wait().
     */
    public Object lock = new Object();
    long uid = 0;
    long roomId = 0;
    aag callback;

    public StatusSyncThread(aag call, long uid, long roomId) {
        this.uid = uid;
        this.roomId = roomId;
        this.callback = call;
    }

    /**
     * Uses uid as both requester and target. Returns only retCode on a non-zero server code,
     * returns fields from the first status entry on success, and returns null on no reply, a parse
     * failure or an empty status list.
     */
    private StatusContent fetchStatus() {
        PacketData packetData = new PacketData();
        Room.GetRealtimeRoomUserStatusReq getRealtimeRoomUserStatusReq = Room.GetRealtimeRoomUserStatusReq.newBuilder().setRoomId(roomId).setUid(uid).setTargetId(uid).build();
        packetData.setData(getRealtimeRoomUserStatusReq.toByteArray());
        packetData.setCommand("zalrivo.room.getrealtimeroomuserstatus");
        PacketData synSendData = MilinkServiceLocator.getInstance().sendPacket(packetData, 3000);
        if (null != synSendData) {
            try {
                Room.GetRealtimeRoomUserStatusRsp getRealtimeRoomUserStatusRsp = Room.GetRealtimeRoomUserStatusRsp.parseFrom(synSendData.getData());
                if (getRealtimeRoomUserStatusRsp.getRetCode() != 0) {
                    getRealtimeRoomUserStatusRsp.getMsg();
                    LiveLog.d("getSycStatus Room.GetRealtimeRoomUserStatusRsp is err code is " + getRealtimeRoomUserStatusRsp.getMsg() + " code is " + getRealtimeRoomUserStatusRsp.getRetCode());
                    StatusContent statusContent = new StatusContent();
                    statusContent.retCode = getRealtimeRoomUserStatusRsp.getRetCode();
                    return statusContent;
                }
                LiveLog.d("getSycStatus Room.GetRealtimeRoomUserStatusRsp is " + getRealtimeRoomUserStatusRsp.getRetCode());
                if (getRealtimeRoomUserStatusRsp.getStatusCount() != 0) {
                    StatusContent statusContent = new StatusContent();
                    // Only the first status entry is read; any further entries in the reply are
                    // ignored.
                    Room.RealtimeRoomUserStatus status = getRealtimeRoomUserStatusRsp.getStatus(0);
                    statusContent.userState = UserFunctionPresenter.getUserState(status);
                    statusContent.muted = UserFunctionPresenter.isBanned(status);
                    statusContent.banned = UserFunctionPresenter.isMuted(status);
                    statusContent.kicked = UserFunctionPresenter.isKickedOut(status);
                    LiveLog.d("getSycStatus Room.GetRealtimeRoomUserStatusRsp is " + getRealtimeRoomUserStatusRsp.getRetCode() + " ban is false mute is false kick is false");
                    return statusContent;
                } else {
                    LiveLog.d("getSycStatus Room.GetRealtimeRoomUserStatusRsp getStatusCount is " + getRealtimeRoomUserStatusRsp.getStatusCount());
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    enum VerifyResult {
        TIMEOUT, INROOM, OUTROOM
    }

    /**
     * Code 0 maps to INROOM; ROOM_NOT_FOUND, ROOM_USER_KICK_OUT or ROOM_USER_NOT_FOUND maps to
     * OUTROOM. A null reply, a parse failure or any other code falls through to TIMEOUT.
     */
    private VerifyResult verifyInRoom() {
        PacketData packetData = new PacketData();
        Room.VerifyInRoomReq verifyInRoomReq = Room.VerifyInRoomReq.newBuilder().setRoomId(roomId).setUid(uid).build();
        packetData.setData(verifyInRoomReq.toByteArray());
        packetData.setCommand("zalrivo.room.verifyinroom");
        PacketData synSendData = MilinkServiceLocator.getInstance().sendPacket(packetData, 3000);
        if (null == synSendData) {
            return VerifyResult.TIMEOUT;
        }
        try {
            Room.VerifyInRoomRsp verifyInRoomRsp = Room.VerifyInRoomRsp.parseFrom(synSendData.getData());
            if (verifyInRoomRsp.getRetCode() == 0) {
                return VerifyResult.INROOM;
            } else if (verifyInRoomRsp.getRetCode() == Constant.RetCode.ROOM_NOT_FOUND.getNumber() || verifyInRoomRsp.getRetCode() == Constant.RetCode.ROOM_USER_KICK_OUT.getNumber() ||
                    verifyInRoomRsp.getRetCode() == Constant.RetCode.ROOM_USER_NOT_FOUND.getNumber()) {
                LiveLog.d("verifyInRoom rsp.getRetCode is " + (long) verifyInRoomRsp.getRetCode());
                return VerifyResult.OUTROOM;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return VerifyResult.TIMEOUT;
    }


    /**
     * Status values handed to the callback; retCode stays 0 unless the server returned an error or
     * the user is out of the room.
     */
    public static class StatusContent {
        Constant.RoomUserState userState;
        boolean muted;
        boolean banned;
        boolean kicked;
        long retCode = 0;
    }

    /**
     * A call made while the loop is not waiting, for example before the thread has started, is not
     * remembered for a later wait().
     */
    public final void wakeUp() {
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void run() {
        super.run();
        while (!isInterrupted()) {
            synchronized (lock) {
                try {
                    VerifyResult verifyResult = verifyInRoom();
                    LiveLog.d("eVerRoomeVerRoomeVerRoom is " + verifyResult);
                    if (VerifyResult.OUTROOM == verifyResult) {
                        StatusContent statusContent;
                        statusContent = new StatusContent();
                        statusContent.retCode = Constant.RetCode.ROOM_NOT_FOUND.getNumber();
                        // An out-of-room result is always reported as ROOM_NOT_FOUND, even when
                        // the server answered with a kick-out or user-not-found code.
                        callback.a(statusContent.retCode, statusContent.userState, statusContent.banned, statusContent.muted, statusContent.kicked);
                    } else if (VerifyResult.INROOM == verifyResult) {
                        StatusContent statusContent = fetchStatus();
                        if (statusContent != null) {
                            callback.a(statusContent.retCode, statusContent.userState, statusContent.banned, statusContent.muted, statusContent.kicked);
                        }
                    } else {
                        LiveLog.d("eVerRoomeVerRoomeVerRoom is errno");
                        // -1 is reported for the TIMEOUT case, which covers a missing reply, a
                        // parse failure or an unlisted return code.
                        callback.a(-1L, null, false, false, false);
                    }
                    // sleep until wakeUp() asks for the next sync
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // interrupt() restores the flag that the caught InterruptedException cleared,
                    // so the while condition sees it and the loop exits.
                    interrupt();
                }
            }
        }
    }
}
