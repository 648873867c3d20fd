/*
 * Holds a room marquee about a gift sent to another user. It adds the gift's info and the receiver
 * to the fields MarqueeMessage keeps.
 */
package com.valletro.zalrivo.common.data.model.marquee;

import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

/** Marquee for a gift sent to another user. */
public class GiftMarqueeMessage extends MarqueeMessage {
    private final Gift.GiftInfo giftInfo;
    private final User.UserInfo targetUser;

    /**
     * The argument order differs from MarqueeMessage's: roomInfo comes before giftInfo and
     * targetUser. Only the first six arguments are passed to super.
     */
    public GiftMarqueeMessage(Long roomId, String template, String iconUrl, String background,
                              User.UserInfo user, Room.RoomInfo roomInfo, Gift.GiftInfo giftInfo,
                              User.UserInfo targetUser) {
        super(roomId, template, iconUrl, background, user, roomInfo);
        this.giftInfo = giftInfo;
        this.targetUser = targetUser;
    }

    public Gift.GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public User.UserInfo getTargetUser() {
        return targetUser;
    }
}
