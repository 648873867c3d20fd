/*
 * Holds a room marquee carrying a nobility record for its user. It adds only the NobilityInfo to
 * the fields MarqueeMessage keeps, and passes its first six arguments to super unchanged.
 */
package com.valletro.zalrivo.common.data.model.marquee;

import com.zalrivo.model.pb.Nobility;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;

/** Marquee for a user who opened or renewed a nobility rank. */
public class NobilityMarqueeMessage extends MarqueeMessage {
    private final Nobility.NobilityInfo nobilityInfo;

    public NobilityMarqueeMessage(Long roomId, String template, String iconUrl, String background,
                                  User.UserInfo user, Room.RoomInfo roomInfo,
                                  Nobility.NobilityInfo nobilityInfo) {
        super(roomId, template, iconUrl, background, user, roomInfo);
        this.nobilityInfo = nobilityInfo;
    }

    public Nobility.NobilityInfo getNobilityInfo() {
        return nobilityInfo;
    }
}
