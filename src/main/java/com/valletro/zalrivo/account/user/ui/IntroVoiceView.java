/*
 * A horizontal play button and duration label for a voice clip. toggle drives playback: it plays a
 * cached copy once the storage permission is granted, or disables the view and downloads the clip
 * first. pause and the PlayStateListener bring the icon and the playing flag back to idle. The
 * playing flag is shared by the view, the permission callbacks and the listener, and a tap while
 * it is set stops playback instead of starting it. The audio manager is created on the first
 * toggle or ensureAudioManager call and reused afterwards.
 */
package com.valletro.zalrivo.account.user.ui;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.utils.DownloadManager;
import com.xiaomi.gamecenter.sdk.AudioPlayListener;
import com.xiaomi.channel.common.audio.CustomAudioManager;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;
import com.zalrivo.model.pb.User;

import java.util.List;

/**
 * A user's voice intro (profile, edit profile, skill audio): a play button with the clip's length
 * in seconds. Plays the clip through CustomAudioManager, downloading it first when no copy is
 * cached.
 */
public class IntroVoiceView extends LinearLayout {
    private final ImageView playIcon;
    private final TextView durationText;
    private User.SpeechIntro speechIntro;
    private CustomAudioManager audioManager;
    /**
     * Set when a play is requested, before the clip is downloaded or started, so a second tap
     * during loading stops instead of starting again.
     */
    private boolean playing;
    private long duration;

    public IntroVoiceView(Context context) {
        this(context, null);
    }

    public IntroVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.voice_result_play);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        durationText = new TextView(context);
        addView(durationText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public User.SpeechIntro getSpeechIntro() {
        return speechIntro;
    }

    /**
     * speechIntro must not be null, because its audio duration is read at once.
     */
    public void setSpeechIntro(User.SpeechIntro speechIntro) {
        this.speechIntro = speechIntro;
        setDuration(speechIntro.getSpeechAudio().getDuration());
    }

    public long getDuration() {
        return duration;
    }

    /** The clip's length in milliseconds, shown in whole seconds. */
    public void setDuration(long duration) {
        this.duration = duration;
        // Integer division drops the remainder, so 4500 ms shows as 4" and anything under 1000 ms
        // as 0".
        durationText.setText(duration / 1000 + "\"");
    }

    public CustomAudioManager getAudioManager() {
        return audioManager;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void ensureAudioManager() {
        if (audioManager == null) {
            // One manager per view, and its listener reports play state back to this view.
            audioManager = new CustomAudioManager(getContext(), new PlayStateListener(this));
        }
    }

    /** Shown while the clip is fetched or starting. */
    public void playLoading() {
        playIcon.setImageResource(R.drawable.voice_result_pause);
        playIcon.setAlpha(0.5f);
    }

    public void play() {
        playIcon.setImageResource(R.drawable.voice_result_pause);
        playIcon.setAlpha(1f);
    }

    /** Stops the clip (the screen leaves the foreground, or the clip ended or failed). */
    public void pause() {
        // stopPlay is only called while a clip is marked playing, so pausing an idle view only
        // resets the icon.
        if (playing && audioManager != null) {
            audioManager.stopPlay();
        }
        playing = false;
        // Re-enables the view that toggle disabled while a download runs.
        setEnabled(true);
        playIcon.setImageResource(R.drawable.voice_result_play);
        playIcon.setAlpha(1f);
    }

    /** Plays url, or stops it when it is playing. */
    public void toggle(String url) {
        ensureAudioManager();
        if (playing) {
            pause();
            return;
        }
        playing = true;
        playLoading();
        // A cached clip starts from its local path. play() then shows the full pause icon at once,
        // before the manager reports onPlayBegin.
        if (DownloadManager.isUrlCached(url)) {
            requestPermissionAndPlayOf(audioManager, DownloadManager.getDownloadFilePath(url));
            play();
        } else {
            // No second download starts while this one runs.
            setEnabled(false);
            DownloadManager.download(url, new VoiceDownloadCallback(this));
        }
    }

    public void requestPermissionAndPlayOf(CustomAudioManager manager, String path) {
        // Playback needs the external-storage write permission. If the user refuses, pause resets
        // the button.
        MoPermission.requestNecessaryPermission(getContext(), "权限申请", "为了完成播放，请授权我们使用读写权限", "取消",
                new OnRequestNecessaryPermissionListener() {
                    @Override
                    public void success(List<String> permissions) {
                        manager.playVoiceWithUrl(path);
                    }

                    @Override
                    public void fail(List<String> permissions) {
                        pause();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The profile's click: plays or stops the intro set by setSpeechIntro. */
    public void toggleSpeechIntro() {
        // Does nothing without an intro or with an empty file URL.
        if (speechIntro != null && !TextUtils.isEmpty(speechIntro.getSpeechAudio().getIntroFileUrl())) {
            toggle(speechIntro.getSpeechAudio().getIntroFileUrl());
        }
    }

    /** Brings the button back to "play" when the clip ends, stops or fails. */
    private static final class PlayStateListener implements AudioPlayListener {
        private final IntroVoiceView view;

        PlayStateListener(IntroVoiceView view) {
            this.view = view;
        }

        private void stopped() {
            // post moves the reset to the view's UI thread. playing is cleared first so that pause
            // does not call stopPlay for a clip that has already stopped.
            view.post(() -> {
                view.playing = false;
                view.pause();
            });
        }

        @Override
        public void onPlayBegin(String url) {
            view.post(view::play);
        }

        @Override
        public void onPlayEnd(String url, boolean finish) {
            stopped();
        }

        @Override
        public void onPlayStop() {
            stopped();
        }

        @Override
        public void onPlayError() {
            stopped();
        }
    }
}
