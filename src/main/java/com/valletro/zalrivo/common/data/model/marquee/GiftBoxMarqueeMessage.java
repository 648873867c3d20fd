/*
 * Holds a room marquee about magic boxes opened for a second user. It keeps the receiver, the
 * number opened, the box's name and the prizes, on top of the room, template, icon, background and
 * sending user that MarqueeMessage stores.
 */
package com.valletro.zalrivo.common.data.model.marquee;

import com.zalrivo.model.pb.Activity;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

import java.util.List;

/** Marquee for magic boxes sent to another user: sender, receiver, count, box and prizes. */
public class GiftBoxMarqueeMessage extends MarqueeMessage {
    private final User.UserInfo targetUser;
    private final int openCount;
    private final String boxName;
    private final List<Activity.MagicBoxPrize> prize;

    /**
     * The first six arguments go to MarqueeMessage unchanged. The prize list is kept as the same
     * reference, not copied.
     */
    public GiftBoxMarqueeMessage(Long roomId, String template, String iconUrl, String background,
                                 User.UserInfo user, User.UserInfo targetUser, Room.RoomInfo roomInfo,
                                 int openCount, String boxName, List<Activity.MagicBoxPrize> prize) {
        super(roomId, template, iconUrl, background, user, roomInfo);
        this.targetUser = targetUser;
        this.openCount = openCount;
        this.boxName = boxName;
        this.prize = prize;
    }

    public User.UserInfo getTargetUser() {
        return targetUser;
    }

    public int getOpenCount() {
        return openCount;
    }

    public String getBoxName() {
        return boxName;
    }

    public List<Activity.MagicBoxPrize> getPrize() {
        return prize;
    }
}
