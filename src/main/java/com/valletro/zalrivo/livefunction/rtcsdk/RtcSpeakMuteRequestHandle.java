/*
 * Chain step that applies the mute flag fixed at construction to local audio; a non-zero result
 * throws LiveException, otherwise the request moves on unchanged.
 */
package com.valletro.zalrivo.livefunction.rtcsdk;

import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.signalnformation.SignalRequestHandler;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;
import com.xiaomi.gamecenter.sdk.SignalRequest;

/**
 * Typed through SignalRequestHandler<T>, so handle takes T directly with no cast.
 */
public class RtcSpeakMuteRequestHandle<T extends SignalRequest> extends SignalRequestHandler<T> {

    boolean muted = false;

    public RtcSpeakMuteRequestHandle(boolean mute) {
        this.muted = mute;
    }

    @Override
    public final void handle(T r) throws LiveException {
        int ret = LiveRtcManager.getInstance().muteLocalAudio(muted);
        if (ret != 0) {
            throw  new LiveException("RtcEnterRoomRequestHandle Exception");
        }
        if (ret == 0) {
            if (next != null) {
                next.handle(r);
            }
        }
    }
}
