package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.media.AudioManager;

import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * The app's own sound, as the voice-message recorder and player and the audio focus use it:
 * {@code a(true)} while a voice message records or plays, {@code a(false)} once it stops;
 * {@code e()} is the phone's audio manager.
 */
public final class aia {
    private static volatile boolean playing;

    private aia() {
    }

    public static void a(boolean playing) {
        aia.playing = playing;
    }

    /** True while a voice message records or plays (the message ringtone keeps quiet then). */
    public static boolean isPlaying() {
        return playing;
    }

    public static AudioManager e() {
        return (AudioManager) AppContextProvider.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
