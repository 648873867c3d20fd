// Part of the plain stand-in for the app's backend (BackendStandIn): the plays of a room ("zalrivo.roomsense.*",
// "zalrivo.roommode.*", "zalrivo.treasurehunt.*"). What a room's treasure hunt holds is the server's own: the data
// file's TreasureListRsp section (ServerData), the same for each room.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.TreasureHunt;

import java.util.function.BiConsumer;

final class RoomPlays {

    void reset() {
    }

    /** The reply to a command of the room plays, or null for another. */
    Message handle(String module, String action, byte[] data, Relations.Profiles profiles, BiConsumer<String, byte[]> push)
            throws InvalidProtocolBufferException {
        if ("treasurehunt".equals(module) && "treasurelist".equals(action)) {
            return ServerData.<TreasureHunt.TreasureListRsp.Builder>of(TreasureHunt.TreasureListRsp.getDefaultInstance())
                    .setRetCode(0).build();
        }
        return null;
    }
}
