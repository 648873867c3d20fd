package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

/** What the room's user card hands to its host screen when one of its actions is tapped. */
public interface UserCardDialogInterface {
    void onAvatar(User.UserInfo userInfo);

    void onAt(User.UserInfo userInfo);

    void onBanMic(long targetUserId, boolean muted, boolean self);

    void onLeaveSeat(long targetUserId, long positionId, boolean self);

    void onRaiseRoom(long targetUserId);

    void onLockSeat(long seatId);

    void onHostSet(User.UserInfo userInfo, boolean isHost);

    void onOrder(long targetUserId);

    void onGift(User.UserInfo userInfo);

    void onConfig(Room.RoomUserCardInfoRsp info);

    void onIm(long targetUserId);
}
