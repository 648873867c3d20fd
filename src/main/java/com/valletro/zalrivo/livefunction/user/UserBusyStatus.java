/*
 * Acts as an inert user state. Each operation it overrides has an empty body, so calls made on it
 * send no request, change no mute or ban flag, and fire no presenter callback or event.
 */
package com.valletro.zalrivo.livefunction.user;

import com.zalrivo.model.pb.Constant;

public class UserBusyStatus extends UserStatus {
    /**
     * Only the presenter link and the identity string NORMALUSER_IDENTITY are set. There is no
     * other state, so each overridden method can be called at any time with no effect.
     */
    public UserBusyStatus(UserFunctionPresenter userFunctionPresenter) {
        super(userFunctionPresenter);
        this.identity = "NORMALUSER_IDENTITY";
    }

    /**
     * Nothing runs here, so no enter-room result reaches the presenter.
     */
    @Override
    public final void enterRoom() {
    }

    @Override
    public final void requestSpeak(int postionId) {

    }

    @Override
    public final void requestDownSpeak(long toUid, long posId) {

    }

    @Override
    public final void requestInviteUser(long fId, long tId, int extra, boolean isInvite, long inviterId) {

    }

    @Override
    public final void requestMuteStatus(long fId, long tId, boolean status, int extra) {

    }

    @Override
    public final void requestLockPosition(long fId, long tId, boolean isLock, int extral, boolean isCompel) {

    }


    @Override
    public final void requestLeaveRoom(Constant.LeaveRoomType type) {

    }

    @Override
    public final void requestSeatAction(Constant.SeatAction action, Constant.SeatApplyQueueType type) {

    }

    @Override
    public final void requestLeaveSpeak(int postionId) {

    }

    @Override
    public final void acceptInvite(long fId, long tId, int posId, boolean accept, long inviteId) {

    }

    @Override
    public final void requestKickUser(long toUid, long roomId, boolean forbidden, int duration) {

    }

    @Override
    public final void requestForbiddenUser(long toUid, long roomId, boolean forbidden, int duration) {

    }

    @Override
    public final void requestMuteUser(long fId, long tId, boolean isMute, int duration) {

    }
}
