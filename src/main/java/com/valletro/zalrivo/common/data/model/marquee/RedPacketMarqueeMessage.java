package com.valletro.zalrivo.common.data.model.marquee;

import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

/** Marquee for a red packet sent in a room; the amount is in the server's unit (tenths). */
public class RedPacketMarqueeMessage extends MarqueeMessage {
    private final long amount;

    public RedPacketMarqueeMessage(Long roomId, String template, String iconUrl, String background,
                                   User.UserInfo user, Room.RoomInfo roomInfo, long amount) {
        super(roomId, template, iconUrl, background, user, roomInfo);
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }
}
