package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.media.AudioManager;

import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * The app's own sound, as the voice-message recorder and player and the audio focus use it:
 * {@code setPlaying(true)} while a voice message records or plays, {@code setPlaying(false)} once it
 * stops; {@code getAudioManager()} is the phone's audio manager.
 */
public final class AppAudio {
    private static volatile boolean playing;

    private AppAudio() {
    }

    public static void setPlaying(boolean playing) {
        AppAudio.playing = playing;
    }

    /** True while a voice message records or plays (the message ringtone keeps quiet then). */
    public static boolean isPlaying() {
        return playing;
    }

    public static AudioManager getAudioManager() {
        return (AudioManager) AppContextProvider.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
