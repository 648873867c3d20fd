// Plain stand-in for the Agora RTC SDK's engine (io.agora.rtc:full-sdk 3.4.0 needs Android native
// libraries, so it cannot load under Robolectric). It is a device with no audio: it keeps the channel and
// the music mixing (its file, and its position in ms, which moves on with the clock while the mixing plays and
// stands while it is paused) and answers 0 (success) like the SDK; nothing is sent or played.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;

import io.agora.rtc.video.ChannelMediaRelayConfiguration;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private String channel;
    private String mixingFile;
    private int mixingPosition;
    /** Since when (elapsed realtime) the mixing plays on from mixingPosition; -1 while it stands. */
    private long mixingSince = -1;
    private ChannelMediaRelayConfiguration relay;

    protected RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtcEngine(handler);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        if (handler != null) {
            handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        return 0;
    }

    public int startChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        relay = config;
        return 0;
    }

    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        if (relay == null) {
            return -7;
        }
        relay = config;
        return 0;
    }

    public int stopChannelMediaRelay() {
        relay = null;
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || filePath.isEmpty()) {
            return -2;
        }
        mixingFile = filePath;
        mixingPosition = 0;
        mixingSince = SystemClock.elapsedRealtime();
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public int setAudioMixingPosition(int pos) {
        mixingPosition = pos;
        if (mixingSince >= 0) {
            mixingSince = SystemClock.elapsedRealtime();
        }
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return mixingFile == null ? 0 : mixingPosition + (mixingSince < 0 ? 0 : (int) (SystemClock.elapsedRealtime() - mixingSince));
    }

    public int pauseAudioMixing() {
        mixingPosition = getAudioMixingCurrentPosition();
        mixingSince = -1;
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingFile != null && mixingSince < 0) {
            mixingSince = SystemClock.elapsedRealtime();
        }
        return 0;
    }

    public int stopAudioMixing() {
        mixingFile = null;
        mixingPosition = 0;
        mixingSince = -1;
        return 0;
    }
}
