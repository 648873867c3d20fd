/*
 * Keeps a treasure-hunt marquee's draw count, box name and prize list on top of what
 * MarqueeMessage holds; every field is set once in the constructor and only read afterwards.
 */
package com.valletro.zalrivo.common.data.model.marquee;

import com.zalrivo.model.pb.Activity;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

import java.util.List;

/** Marquee for a treasure hunt: how many draws, which box, the lottery prizes won. */
public class TreasureMarqueeMessage extends MarqueeMessage {
    private final int openCount;
    private final String boxName;
    /**
     * The list is stored exactly as passed and is not copied, so a caller that changes it also
     * changes what getPrize returns.
     */
    private final List<Activity.LotteryPrize> prize;

    public TreasureMarqueeMessage(Long roomId, String template, String iconUrl, String background,
                                  User.UserInfo user, Room.RoomInfo roomInfo, int openCount,
                                  String boxName, List<Activity.LotteryPrize> prize) {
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

    public List<Activity.LotteryPrize> getPrize() {
        return prize;
    }
}
