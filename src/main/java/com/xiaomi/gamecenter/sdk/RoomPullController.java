/*
 * Contract for starting and stopping room message polling, attaching a listener and reading the
 * newest message id.
 */
package com.xiaomi.gamecenter.sdk;

public interface RoomPullController {
    void setMessageListener(RoomMessageListener listener);
    void stopPolling();
    void startPolling();
    long getLatestMsgId();
}
