package com.valletro.zalrivo.common.data.model.marquee;

import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

/**
 * A room-wide marquee (banner) pushed by the server: the room it comes from, the text template
 * with its placeholders, the icon, the background resource and the user it is about. The kinds
 * that carry more (gift, box, red packet, nobility, horn) extend it.
 */
public class MarqueeMessage {
    private final Long roomId;
    private final String template;
    private final String iconUrl;
    private final String background;
    private final User.UserInfo user;
    /** Null when the marquee names no room. */
    private final Room.RoomInfo roomInfo;

    public MarqueeMessage(Long roomId, String template, String iconUrl, String background,
                          User.UserInfo user, Room.RoomInfo roomInfo) {
        this.roomId = roomId;
        this.template = template;
        this.iconUrl = iconUrl;
        this.background = background;
        this.user = user;
        this.roomInfo = roomInfo;
    }

    public Long getRoomId() {
        return roomId;
    }

    public String getTemplate() {
        return template;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBackground() {
        return background;
    }

    public User.UserInfo getUser() {
        return user;
    }

    public Room.RoomInfo getRoomInfo() {
        return roomInfo;
    }
}
