package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;

/**
 * Enters a voice room through the room route, as MatchAllFragment does inline: with the floating
 * room's messages, sourceId and extraFlag when its state is passed, with defaults otherwise.
 */
public final class RoomJoinManager {
    private static final RoomJoinManager instance = new RoomJoinManager();

    public static RoomJoinManager getInstance() {
        return instance;
    }

    public void join(long uid, long roomId) {
        Router.enterRoom("/chatmoduler/enterRoom", roomId, null, null, 0, -1, EnterRoomSource.OTHERS);
    }

    public void join(long uid, long roomId, FloatRoomController.State state) {
        Router.enterRoom("/chatmoduler/enterRoom", roomId, null, state.messages, state.sourceId,
                state.extraFlag, EnterRoomSource.OTHERS);
    }
}
