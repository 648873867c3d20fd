/*
 * Wraps a single Agora RtcEngine for the voice room. It creates and configures the engine lazily,
 * joins and leaves channels, sets the client role, silences recording for mute, relays audio to
 * another channel for PK and drives background-music mixing. The engine's event handler fans
 * volume reports out to the registered callbacks. currentChannel, pkChannel and the mute flags are
 * shared between these methods and the event handler, which clears pkChannel when the relay ends.
 * Each engine call is guarded, so before init succeeds the methods return -1, -10000, 0 or false,
 * or do nothing.
 */
package com.valletro.zalrivo.room.signal.agora;

import android.text.TextUtils;

import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmManager;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;
import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

import java.util.concurrent.CopyOnWriteArrayList;

public enum RtcSdkManager {
    INSTANCE;
    private final static String Cername = "YOUR_AGORA_APP_ID";


    /**
     * removeCallback drops one listener and clear() all of them; setCallback adds duplicates if
     * called twice. Listeners come and go on the main thread while the RTC thread reports.
     */
    CopyOnWriteArrayList<AudioVolumeCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Null until init() creates it; a failed create leaves it null, so the next init or
     * joinChannel tries again.
     */
    private RtcEngine rtcEngine = null;

    private String appId = Cername;

    private String logTag = "RtcSdkManager";
    /**
     * The channel last requested in joinChannel; it is set to empty after leaveChannel or a failed
     * join, and serves as the relay source in startPk.
     */
    private String currentChannel;

    private IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

            LogInfo.logTagged(logTag, "RtcSdkManger onJoinChannelSuccess channel " + channel + "uid : " + uid);

        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

            LogInfo.logTagged(logTag, "RtcSdkManger onRejoinChannelSuccess channel " + channel);

        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] infos, int totalVolume) {
            // Only non-empty reports are passed on; the loop walks a snapshot of the copy-on-write
            // list, so a listener removed during dispatch still gets this report.
            if (callbacks != null && callbacks.size() > 0 && infos != null && infos.length > 0) {
                for (AudioVolumeCallback temp : callbacks) {
                    temp.callback(infos, totalVolume);
                }
            }
            super.onAudioVolumeIndication(infos, totalVolume);
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            LogInfo.logTagged(logTag, "用户离线：主播id:  " + uid + " 原因 0 主动离开，1长时间收不到包，" + reason);

        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
            super.onChannelMediaRelayEvent(code);
            LogInfo.logTagged(logTag, "跨频道媒体转发事件回调： " + code);
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            super.onChannelMediaRelayStateChanged(state, code);
            LogInfo.logTagged(logTag, "onChannelMediaRelayStateChanged 状态码： " + state + " 事件码： " + code);
            // Only state 3 is acted on here. Clearing pkChannel makes the next startPk start a new
            // relay instead of updating one, and makes stopPk return 0 at once.
            if (state == 2) {

            } else if (state == 3) {
                pkChannel = "";
                if (recordingSilenced) {
                    if (rtcEngine.adjustRecordingSignalVolume(100) != 0) {
                        ToastUtils.showToast("声网出错");
                    }
                }
            }
        }
    };

    public void init() {
        LogInfo.logTagged(logTag, "RtcSdkManager init " + " rtcEngine:" + rtcEngine);
        // If create throws, rtcEngine stays null and the remaining setup is skipped.
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngine.create(ConfigUtil.application, appId, eventHandler);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Configured once per engine: live-broadcast profile, high-quality music audio, volume
            // reports every 500 ms, video off and local capture on.
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setAudioProfile(Constants.AudioProfile.MUSIC_HIGH_QUALITY.ordinal(), Constants.AudioScenario.GAME_STREAMING.ordinal());
            rtcEngine.enableAudioVolumeIndication(500, 3, true);
            rtcEngine.disableVideo();
            rtcEngine.enableLocalAudio(true);
            // The live-function calls (role, local mute) drive the engine the room joins with.
            LiveRtcManager.getInstance().rtcEngine = rtcEngine;
        }
    }

    public void joinChannel(String channelId, long uid) {
        LogInfo.log("加入的频道id是： " + channelId + " optionalUid: " + uid);
        if (rtcEngine == null) {
            init();
            if (rtcEngine == null) {
                return;
            }
        }
        // Joining the channel already joined is a no-op; otherwise the old channel is left first.
        // currentChannel is set before the join result is known and cleared if the join fails.
        if (TextUtils.equals(currentChannel, channelId)) {
            return;
        } else {
            currentChannel = channelId;
        }
        // Leaving first keeps the engine in one channel, and the audio profile is set again before
        // every join.
        rtcEngine.leaveChannel();
        rtcEngine.setAudioProfile(Constants.AudioProfile.MUSIC_HIGH_QUALITY.ordinal(), Constants.AudioScenario.GAME_STREAMING.ordinal());
        // No token is passed, and the long uid is cast to int, which keeps its low 32 bits:
        // 4294967297 joins as uid 1.
        int r = rtcEngine.joinChannel(null, channelId, "Extra Optional Data", (int) uid);
        LogInfo.logTagged(logTag, "加入频道 : " + r);
        if (r < 0) {
            currentChannel = "";
        }
        // Every join starts as audience whatever its result, which also stops background music
        // through setClientRole(false).
        setClientRole(false);
    }

    /**
     * The destination channel of the running PK relay; null or empty means there is none, which
     * makes startPk start a relay rather than update it.
     */
    private String pkChannel;


    // 广播者或观众；观众时暂停背景音乐
    public boolean setClientRole(boolean broadcaster) {
        // Becoming a broadcaster re-applies the mute flags from RoomUserStatus so a muted user
        // stays silent. Returns true only when the engine reports 0, and false when there is no
        // engine.
        if (rtcEngine != null) {
          int result = rtcEngine.setClientRole(broadcaster ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
            LogInfo.logTagged(logTag, "设置角色是否成功 : " + result + " 是否是广播者： " + broadcaster);
            if (broadcaster) {
                mute(!RoomUserStatus.INSTANCE.isSpeak(), !RoomUserStatus.INSTANCE.remoteIsSpeak());
            }else {
                RoomBgmManager.getInstance().stop(false, true);
            }
           return result == 0;
        }
        return false;
    }


    /**
     * Stops any PK relay before leaving; background music is stopped even when no engine exists.
     */
    public void leaveChannel() {
        if (rtcEngine != null) {
            stopPk();
            int res = rtcEngine.leaveChannel();
            LogInfo.logTagged(logTag, "离开频道结果： " + res);
            currentChannel = "";
        }
        RoomBgmManager.getInstance().stop(true, true);
    }

    /**
     * True while mute() holds the recording volume at 0; startPk and stopPk re-apply 0 when it is
     * set.
     */
    boolean recordingSilenced = false;

    boolean localMute = false;
    boolean remoteMute = false;


    public boolean isRemoteMute() {
        return remoteMute;
    }

    public boolean isLocalMute() {
        return localMute;
    }

    /**
     * Either flag silences recording by setting the volume to 0 rather than muting the stream, and
     * a remote mute also stops background music. Example: mute(false, true) gives volume 0, music
     * stopped and recordingSilenced true; mute(false, false) restores 100. With no engine the
     * flags are not stored.
     */
    public void mute(boolean localMute, boolean remoteMute) {
        if (rtcEngine == null) {
            return;
        }

        this.localMute = localMute;
        this.remoteMute = remoteMute;

        if (localMute || remoteMute) {
            rtcEngine.adjustRecordingSignalVolume(0);
            if (remoteMute) {
                RoomBgmManager.getInstance().stop(false, true);
            }
            recordingSilenced = true;
        } else {
            rtcEngine.adjustRecordingSignalVolume(100);
            recordingSilenced = false;
        }

    }

    public interface AudioVolumeCallback {
        void callback(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume);
    }

    public void setCallback(AudioVolumeCallback volumeCallback) {
        callbacks.add(volumeCallback);
    }

    public void removeCallback(AudioVolumeCallback volumeCallback) {
        callbacks.remove(volumeCallback);
    }

    public void clear() {
        callbacks.clear();
    }

    /**
     * Re-enabling audio restarts background music only when the engine call succeeds and the music
     * manager reports it playing. Returns the engine status, or -1 with no engine.
     */
    public int setAudioStatus(boolean isRunning) {
        if (rtcEngine != null) {
            int status;
            if (isRunning) {
                status = rtcEngine.enableAudio();
                if (status >= 0 && RoomBgmManager.getInstance().isPlaying()){
                    RoomBgmManager.getInstance().play(null, true, true);
                }
            } else {
                status = rtcEngine.disableAudio();
            }
            return status;
        }
        return -1;
    }


    /**
     * Relays audio from currentChannel (source uid 0) to channel dc as uid. When recording is
     * silenced, volume 0 is re-applied first and a failure aborts with -1; a muted remote side
     * also stops playing music. pkChannel is recorded only when the engine returns 0, and -1 is
     * returned with no engine.
     */
    public int startPk(String dc, int uid) {

        int status = -1;
        if (rtcEngine != null) {
            if (recordingSilenced) {
                if (rtcEngine.adjustRecordingSignalVolume(0) != 0) {
                    ToastUtils.showToast("声网出错");
                    return -1;
                } else {
                    if (remoteMute && RoomBgmManager.getInstance().isPlaying()){
                        RoomBgmManager.getInstance().stop(false, true);
                    }
                }
            }
            ChannelMediaInfo sourceInfo = new ChannelMediaInfo(currentChannel, null, 0);
            ChannelMediaRelayConfiguration relayConfig = new ChannelMediaRelayConfiguration();
            relayConfig.setSrcChannelInfo(sourceInfo);

            ChannelMediaInfo destInfo = new ChannelMediaInfo(dc, null, uid);
            relayConfig.setDestChannelInfo(destInfo.channelName, destInfo);
            if (TextUtils.isEmpty(pkChannel)) {
                status = rtcEngine.startChannelMediaRelay(relayConfig);
            } else {
                status = rtcEngine.updateChannelMediaRelay(relayConfig);
            }
        }
        if (status == 0) {
            pkChannel = dc;
            LogInfo.logTagged(logTag, "PK开始声网声音开始传输 pkChannel: " + pkChannel);
        }
        return status;
    }

    /**
     * Returns 0 at once when no relay is known. pkChannel is cleared only when stopping succeeds,
     * so a failed stop can be retried.
     */
    public int stopPk() {
        if (TextUtils.isEmpty(pkChannel)) {
            return 0;
        }
        int status = -1;
        if (rtcEngine != null) {
            if (recordingSilenced) {
                if (rtcEngine.adjustRecordingSignalVolume(0) != 0) {
                    ToastUtils.showToast("声网出错");
                    return -1;
                } else {
                    if (remoteMute && RoomBgmManager.getInstance().isPlaying()){
                        RoomBgmManager.getInstance().stop(false, true);
                    }
                }
            }
            status = rtcEngine.stopChannelMediaRelay();
        }
        if (status == 0) {
            pkChannel = "";
        }
        return status;

    }

    /**
     * -10000 marks a missing engine for this and the other music calls; getRoomBgmPosition returns
     * 0 instead.
     */
    public int changeBgmVolume(int volume) {
        if (rtcEngine != null) {
            return rtcEngine.adjustAudioMixingVolume(volume);
        }
        return -10000;
    }


    /**
     * Mixes the file once, with no loopback and without replacing the microphone. Volume and start
     * position are applied only after a successful start, and their results are not checked.
     */
    public int playBgm(String bgmUrl, int position, int volume) {
        if (rtcEngine != null) {
            int result = rtcEngine.startAudioMixing(bgmUrl, false, false, 1);
            if (result >= 0) {
                changeBgmVolume(volume);
                rtcEngine.setAudioMixingPosition(position);
            }
            return result;
        }
        return -10000;
    }


    public int pauseBgm() {
        if (rtcEngine != null) {
            return rtcEngine.pauseAudioMixing();
        }
        return -10000;
    }

    /**
     * With no engine this returns 0, the same as a track at its start.
     */
    public int getRoomBgmPosition() {
        if (rtcEngine != null) {
            return rtcEngine.getAudioMixingCurrentPosition();
        }
        return 0;
    }


    public int resumeBgm() {
        if (rtcEngine != null) {
            return rtcEngine.resumeAudioMixing();
        }
        return -10000;
    }

    public int stopBgm() {

        if (rtcEngine != null) {
            return rtcEngine.stopAudioMixing();
        }
        return -10000;
    }


}
