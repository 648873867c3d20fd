/*
 * Holds the room's message-delivery controller and replaces it when the push strategy changes: a
 * push receiver for the normal strategy, a message puller for the pull strategy. The old
 * controller is stopped, and its latest message id becomes the new puller's starting sequence.
 */
package com.valletro.zalrivo.chat.room2.strategy;

import androidx.fragment.app.Fragment;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.RoomPullController;
import com.xiaomi.gamecenter.sdk.RoomMessagePuller;
import com.xiaomi.gamecenter.sdk.RoomPushReceiver;

public class RoomAnimationMessage {

    public RoomPullController animation;

    private Constant.RoomPushStrategy pushStrategy;

    public final void applyStrategy(Constant.RoomPushStrategy pushStrategy, long moveId, long seq, boolean showInChat, Fragment fragment) {
        // Passing the current strategy again is a no-op, so the running controller keeps its
        // state.
        if (this.pushStrategy != null && this.pushStrategy == pushStrategy) {
            return;
        }

        this.pushStrategy = pushStrategy;
        long maxSeq = seq;
        if (animation != null) {
            // A running controller's latest message id replaces the passed seq: switching from
            // push at id 40 to pull starts the puller from 40, not from the caller's seq.
            maxSeq = animation.getLatestMsgId();
            animation.stopPolling();
            animation = null;
        }
        LogInfo.log("房间拉取： " + "房间策略：  " + pushStrategy + "礼物seq = " + seq);
        switch (pushStrategy.getNumber()) {
            case Constant.RoomPushStrategy.RPS_NORMAL_VALUE:
                animation = new RoomPushReceiver();
                break;
            case Constant.RoomPushStrategy.RPS_PULL_VALUE:
                animation = new RoomMessagePuller(moveId, maxSeq, showInChat, fragment);
                break;
            // Any other strategy number leaves animation null, so callers must check it before
            // use.
            default:
                break;
        }
    }
}
