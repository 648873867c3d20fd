/*
 * Plays audio from a url through CustomAudioManager after asking for storage permission, and
 * publishes the start and end of each play. Playback callbacks set isPlaying, post an
 * AudioPlayState to playStateLive and send an "action.PLAY_VOICE" broadcast with a boolean extra.
 * requestPermissionAndPlay records playingUrl before starting, and end events are published only
 * for that url. AudioDownloadListener calls requestPermissionAndPlay and writes isPlaying
 * directly.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.channel.common.audio.CustomAudioManager;
import com.xiaomi.gamecenter.sdk.AudioPlayListener;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;

import java.util.List;

public class H5AudioPlayManager {

    /**
     * PLAY is posted on start. An end posts STOP for a successful play and ERROR otherwise.
     */
    enum PlayStatus {
        PLAY,
        STOP,
        ERROR
    }

    static class AudioPlayState {
        public String url;
        public PlayStatus status;

        public AudioPlayState(String url, PlayStatus status) {
            this.url = url;
            this.status = status;
        }
    }

    CustomAudioManager audioManager;
    /**
     * Set true on play start and false on end, permission refusal or download failure. It is
     * package-visible so AudioDownloadListener can clear it.
     */
    boolean isPlaying = false;
    String lastUrl;

    /**
     * postValue lets callbacks run off the main thread. Observers receive values on the main
     * thread, and only the last one if several are posted before dispatch.
     */
    MutableLiveData<AudioPlayState> playStateLive;

    private Context context;
    /**
     * The url last handed to the player. onPlayEnd compares against it to ignore ends of other
     * urls.
     */
    private String playingUrl;

    public H5AudioPlayManager(Context context) {
        this.context = context;
        playStateLive = new MutableLiveData<>();
        if (this.audioManager == null) {
            audioManager = new CustomAudioManager(this.context.getApplicationContext(), new AudioPlayListener() {
                @Override
                public final void onPrepare() {
                }

                @Override
                public void onPlayBegin(String url) {
                    // Start events are published for any url, unlike end events below.
                    isPlaying = true;
                    playStateLive.postValue(new AudioPlayState(url, PlayStatus.PLAY));
                    Intent i = new Intent();
                    i.putExtra("extra_play_state", true);
                    i.setAction("action.PLAY_VOICE");
                    context.sendBroadcast(i);
                }

                @Override
                public void onPlayProgress(String url, long size) {

                }

                @Override
                public void onPlayEnd(String url, boolean isPlaySuccess) {
                    isPlaying = false;
                    // An empty url, or one differing from playingUrl, clears isPlaying but
                    // publishes nothing. For example, an end for an older url that arrives after a
                    // newer play starts is dropped.
                    if (!TextUtils.isEmpty(url) && url.equals(playingUrl)) {
                        if (isPlaySuccess) {
                            playStateLive.postValue(new AudioPlayState(url, PlayStatus.STOP));
                        } else {
                            playStateLive.postValue(new AudioPlayState(url, PlayStatus.ERROR));
                        }
                        Intent i = new Intent();
                        i.putExtra("extra_play_state", false);
                        i.setAction("action.PLAY_VOICE");
                        context.sendBroadcast(i);
                    }
                }

                @Override
                public void onPlayPause() {
                }

                @Override
                public void onPlayResume() {
                }

                @Override
                public void onPlayStop() {
                }

                @Override
                public void onPlayError() {
                }

                @Override
                public void onRecordBegin() {
                }

                @Override
                public void onRecordEnd() {
                }
            });
        }
    }

    void requestPermissionAndPlay(final String url) {
        MoPermission.Companion.requestNecessaryPermission(this.context, "权限申请", "为了完成播放，请授权我们使用读写权限，请在“设置-应用-Heyy-权限设置”中开启相关权限", "取消", new OnRequestNecessaryPermissionListener() {
            @Override
            public void success(List<String> permissions) {
                // Set before playVoiceWithUrl so the end callback can match this url.
                playingUrl = url;
                audioManager.playVoiceWithUrl(url);
            }

            @Override
            public void fail(List<String> permissions) {
                // On refusal nothing plays, so only the flag is cleared.
                isPlaying = false;
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
