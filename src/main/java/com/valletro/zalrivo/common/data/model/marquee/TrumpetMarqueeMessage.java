/*
 * Adds a horn's text and its HornType to the shared MarqueeMessage fields; both are fixed at
 * construction and then only read.
 */
package com.valletro.zalrivo.common.data.model.marquee;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

/** Horn (trumpet) marquee: a user's own text, shown as a super or a region horn. */
public class TrumpetMarqueeMessage extends MarqueeMessage {
    private final String content;
    private final Constant.HornType hornType;

    public TrumpetMarqueeMessage(Long roomId, String template, String iconUrl, String background,
                                 User.UserInfo user, Room.RoomInfo roomInfo, String content,
                                 Constant.HornType hornType) {
        // The room, template, icon, background, user and room info go to MarqueeMessage first,
        // since Java requires the super call before this class sets its own fields.
        super(roomId, template, iconUrl, background, user, roomInfo);
        this.content = content;
        this.hornType = hornType;
    }

    public String getContent() {
        return content;
    }

    public Constant.HornType getHornTye() {
        return hornType;
    }
}
