package com.xiaomi.gamecenter.sdk;

import android.media.Ringtone;
import android.media.RingtoneManager;

import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * The sound of a new private message: the phone's notification sound, played once.
 */
public final class RingtonePlayer {
    private RingtonePlayer() {
    }

    /** The phone's ringer mode: 0 silent, 1 vibrate, 2 normal. */
    public static int getMode() {
        return AppAudio.getAudioManager().getRingerMode();
    }

    /** Plays the notification sound, unless a voice message records or plays. */
    public static void play() {
        if (AppAudio.isPlaying()) {
            return;
        }
        Ringtone ringtone = RingtoneManager.getRingtone(AppContextProvider.getAppContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
