/*
 * Holds a room marquee about magic boxes a user opened with no receiver. It adds the number
 * opened, the box name and the prize list to MarqueeMessage's fields.
 */
package com.valletro.zalrivo.common.data.model.marquee;

import com.zalrivo.model.pb.Activity;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

import java.util.List;

/** Marquee for magic boxes a user opened without a receiver: how many, which box, the prizes. */
public class MagicBoxMarqueeMessage extends MarqueeMessage {
    private final int openCount;
    private final String boxName;
    private final List<Activity.MagicBoxPrize> prize;

    /**
     * Passes the first six arguments to MarqueeMessage and keeps the prize list as the same
     * reference, so later changes to that list show through getPrize.
     */
    public MagicBoxMarqueeMessage(Long roomId, String template, String iconUrl, String background,
                                  User.UserInfo user, Room.RoomInfo roomInfo, int openCount,
                                  String boxName, List<Activity.MagicBoxPrize> prize) {
        super(roomId, template, iconUrl, background, user, roomInfo);
        this.openCount = openCount;
        this.boxName = boxName;
        this.prize = prize;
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
