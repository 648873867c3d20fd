package com.xiaomi.gamecenter.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The room's voice engine as the live-function code drives it: role (speaker or listener), local
 * mute, and the speaking volumes reported back to the seats.
 */
public final class LiveRtcManager {
    private static final LiveRtcManager INSTANCE = new LiveRtcManager();

    /** The voice engine; null until one is created, and then every call answers -1. */
    public RtcEngine rtcEngine;

    private final List<VolumeCallback> volumeCallbacks = new CopyOnWriteArrayList<>();

    /** Event handler to create the engine with; hands the volume reports to the callbacks. */
    public final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (VolumeCallback callback : volumeCallbacks) {
                callback.onAudioVolumeIndication(speakers, totalVolume);
            }
        }
    };

    private LiveRtcManager() {
    }

    public static LiveRtcManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the client role: 1 speaks (broadcaster), 2 only listens (audience). 0 on success.
     */
    public int setClientRole(int role) {
        if (rtcEngine == null) {
            return -1;
        }
        return rtcEngine.setClientRole(role == Constants.CLIENT_ROLE_BROADCASTER
                ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
    }

    /**
     * Stops or resumes sending the local voice. 0 on success.
     */
    public int muteLocalAudio(boolean muted) {
        if (rtcEngine == null) {
            return -1;
        }
        return rtcEngine.muteLocalAudioStream(muted);
    }

    public void addVolumeCallback(VolumeCallback callback) {
        volumeCallbacks.add(callback);
    }

    public interface VolumeCallback {
        void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume);
    }
}
