/*
 * Holds the local user's room state as one process-wide singleton: role, seat, mic-queue
 * application, mute and forbidden flags. Updates arrive through the update methods. Role and seat
 * changes recompute the wheat button state, which is published through LiveData alongside the role
 * code, the seat flag and the requested index for the UI to observe. Mute and forbidden changes go
 * straight to RtcSdkManager, which reads the mute flags back when the user becomes a broadcaster.
 * reset() restores the visitor defaults and clears the LiveData values.
 */
package com.valletro.zalrivo.room.signal;

import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;

/**
 * 房间用户的状态自身状态信息
 *
 */
public enum RoomUserStatus {

    INSTANCE;
    private int seatPosition;
    public enum ForbiddenStatus{
        SPEAK, FORBIDDEN
    }
    public enum MuteStatus{
        MUTE, SPEAK
    }

    public enum  WheatButtonStatus {
        MANAGER_SEATED_ON_HOST, //房主、主持上麦显示离麦
        MANAGER_SEATED_ON_NORMAL, //普通麦位显示上麦
        MANAGER_UNSEATED, //上下麦
        USER_SEATED,
        USER_UNSEATED_WHEAT,
        USER_UNSEATED_UN_WHEAT,
    }

    private Constant.RoomUserRole role = Constant.RoomUserRole.ROOM_USER_VISITOR;
    private MutableLiveData<Integer> roleTypeLiveData = new MutableLiveData<>();
    private MuteStatus muteStatus = MuteStatus.SPEAK;
    private MuteStatus remoteMuteStatus = MuteStatus.SPEAK;
    private ForbiddenStatus forbiddenStatus = ForbiddenStatus.SPEAK;
    private boolean applyQueue = false;
    private MutableLiveData<WheatButtonStatus> wheatButtonStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<Long> requestApplyIndex = new MutableLiveData<>();
    private WheatButtonStatus wheatButtonStatus = WheatButtonStatus.USER_UNSEATED_UN_WHEAT;
    private boolean onSeat = false;
    /**
     * True only for a manager whose last reported seat position was 0; it is derived from the role
     * current at the time of updateSeatStatus.
     */
    private boolean onHostSeat = false;
    /**
     * Starts at false rather than null, unlike the other LiveData fields, so getValue() is
     * non-null until something sets it otherwise.
     */
    private MutableLiveData<Boolean> onSeatLiveData = new MutableLiveData<>(false);


    /**
     * 初始化的时候重置
     */
    public final void reset() {
        role = Constant.RoomUserRole.ROOM_USER_VISITOR;
        muteStatus = MuteStatus.SPEAK;
        remoteMuteStatus = MuteStatus.SPEAK;
        forbiddenStatus = ForbiddenStatus.SPEAK;
        wheatButtonStatus = WheatButtonStatus.USER_UNSEATED_UN_WHEAT;
        applyQueue = false;
        roleTypeLiveData.setValue(null);
        wheatButtonStatusLiveData.setValue(null);
        requestApplyIndex.setValue(null);
        onSeat = false;
        // Set only when the value would change, so seat observers get no repeat notification; the
        // null check runs first so the unboxing comparison cannot fail.
        if (onSeatLiveData.getValue() == null || onSeatLiveData.getValue() != onSeat){
            onSeatLiveData.setValue(onSeat);
        }
        onHostSeat = false;

    }


    public final void updateApplyQueue(boolean applyQueue) {
        this.applyQueue = applyQueue;
        refreshWheatButtonStatus();
    }

    public final boolean getApplyQueue() {
        return applyQueue;
    }


    public final LiveData<WheatButtonStatus> getWheatButtonStatus() {
        return wheatButtonStatusLiveData;
    }

    public final void updateRoleType(int roleType){
        switch (roleType){
            case 1:
                role = Constant.RoomUserRole.ROOM_USER_OWNER;
                break;
            case 2:
                role = Constant.RoomUserRole.ROOM_USER_HOST;
                break;
            case 3:
                role = Constant.RoomUserRole.ROOM_USER_PROVIDER;
                break;
            case 4:
                role = Constant.RoomUserRole.ROOM_USER_VISITOR;
                break;
            // Any other code keeps the previous role, yet the raw code is still stored below:
            // updateRoleType(7) leaves role unchanged while getRoleType() returns 7.
            default:
                break;
        }
        LogInfo.log("更新角色信息： " + roleType + " " + role);
        // The button state is recomputed from the new role before the role LiveData changes;
        // because the button value is posted, observers receive it after the role value even on
        // the main thread.
        refreshWheatButtonStatus();
        roleTypeLiveData.setValue(roleType);
    }

    /**
     * Returns 0 before any role code was set and after reset().
     */
    public final int getRoleType(){
        if (roleTypeLiveData.getValue() == null) {
            return 0;
        }
        return roleTypeLiveData.getValue();
    }

    public final LiveData<Integer> getRoleTypeLiveData(){
       return roleTypeLiveData;
    }

    /**
     * Managers (owner or host) get a host-seat, normal-seat or unseated state; everyone else gets
     * seated, queued or not queued. Example: a host seated at position 0 gives
     * MANAGER_SEATED_ON_HOST, and a visitor off seat with applyQueue true gives
     * USER_UNSEATED_WHEAT.
     */
    private void refreshWheatButtonStatus() {
        if (isManager()){
            if (onSeat){
                wheatButtonStatus = onHostSeat ? WheatButtonStatus.MANAGER_SEATED_ON_HOST : WheatButtonStatus.MANAGER_SEATED_ON_NORMAL;
            }else {
               wheatButtonStatus = WheatButtonStatus.MANAGER_UNSEATED;
            }
        }else if (!isManager()){//不是管理,则不需要管理员上下麦状态
            wheatButtonStatus = onSeat ? WheatButtonStatus.USER_SEATED : (applyQueue ? WheatButtonStatus.USER_UNSEATED_WHEAT : WheatButtonStatus.USER_UNSEATED_UN_WHEAT);
        }
        // postValue lets this run from any thread; if several values are posted before the main
        // thread runs, observers see only the last one.
        wheatButtonStatusLiveData.postValue(wheatButtonStatus);
    }

    public final int getSeatPosition() {
        return seatPosition;
    }


    public final LiveData<Boolean> getOnSeatLiveData() {
        return onSeatLiveData;
    }

    /**
     * Set the role before calling this, because onHostSeat comes from the current role and is not
     * recomputed when the role later changes.
     */
    public final void updateSeatStatus(boolean onSeat, int seatPosition) {
        this.onSeat = onSeat;
        if (onSeatLiveData.getValue() == null || onSeatLiveData.getValue() != onSeat){
            onSeatLiveData.setValue(onSeat);
        }
        this.seatPosition = seatPosition;
        if (isManager() && seatPosition == 0) {
            onHostSeat = true;
        } else {
            onHostSeat = false;
        }

        // Taking a seat ends any pending application: the requested index is cleared and the queue
        // flag dropped, so the button moves to a seated state.
        if (onSeat) {
            updateRequestApplyIndex(null);
            applyQueue = false;
        }
        refreshWheatButtonStatus();
    }

    public final boolean isOnSeat() {
        return onSeat;
    }

    public final boolean isOnHostSeat() {
        return onHostSeat;
    }

    public final Constant.RoomUserRole getRole() {
        return role;
    }

    public final boolean isManager() {
        return role == Constant.RoomUserRole.ROOM_USER_OWNER || role == Constant.RoomUserRole.ROOM_USER_HOST;
    }

    public final boolean isHost() {
        return role == Constant.RoomUserRole.ROOM_USER_HOST;
    }

    public final boolean isHomeOwner() {
        return role == Constant.RoomUserRole.ROOM_USER_OWNER;
    }

    public final boolean isProvider() {
        return role == Constant.RoomUserRole.ROOM_USER_PROVIDER;
    }

    public final boolean isBoss() {
        return role == Constant.RoomUserRole.ROOM_USER_VISITOR;
    }

    /**
     * 更新自身的静音状态
     *
     */
    public final void updateMuteStatus(MuteStatus muteStatus) {
        this.muteStatus = muteStatus;
        Log.e("RoomSingle", "本地静音状态  " + this.muteStatus);
        // Both flags are passed as mute flags, so SPEAK becomes false; RtcSdkManager silences
        // recording if either flag is muted.
        RtcSdkManager.INSTANCE.mute(!isSpeak(),!remoteIsSpeak());
    }

    public final void updateRemoteMuteStatus(MuteStatus muteStatus) {
        remoteMuteStatus = muteStatus;
        RtcSdkManager.INSTANCE.mute(!isSpeak(),!remoteIsSpeak());
    }

    /**
     * 更新自身的禁言状态
     *
     */
    public final void updateForbiddenStatus(ForbiddenStatus forbiddenStatus) {
        this.forbiddenStatus = forbiddenStatus;
        // Only FORBIDDEN acts on the engine, switching to audience; going back to SPEAK changes
        // the flag but leaves the client role as it is.
        if (forbiddenStatus == ForbiddenStatus.FORBIDDEN){
            RtcSdkManager.INSTANCE.setClientRole(false);
        }
    }


    public final boolean isMute() {
        return muteStatus == MuteStatus.MUTE;
    }

    public final boolean isSpeak() {
        return muteStatus == MuteStatus.SPEAK;
    }

    public final boolean remoteIsSpeak() {
        return remoteMuteStatus == MuteStatus.SPEAK;
    }

    public final boolean isForbidden() {
        return forbiddenStatus == ForbiddenStatus.FORBIDDEN;
    }

    /**
     * Unlike isOnSeat(), this is also true for a manager last reported at position 0 even while
     * onSeat is false.
     */
    public final boolean getOnSeat(){
        return onSeat || onHostSeat;
    }

    public final MutableLiveData<Long> getRequestApplyIndex() {
        return requestApplyIndex;
    }


    public final void updateRequestApplyIndex( Long wheatIndex) {
        // setValue is allowed only on the main thread, so other threads fall back to postValue,
        // which delivers later.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            requestApplyIndex.setValue(wheatIndex);
        } else {
            requestApplyIndex.postValue(wheatIndex);
        }
    }

    public final boolean isInRequestApply(){
        // A null, zero or negative index means there is no pending request.
        return (requestApplyIndex.getValue() != null && requestApplyIndex.getValue() > 0);
    }


}
