/*
 * Lazily fetches the system AudioManager from the application context and caches it in a static
 * field; the class itself cannot be instantiated.
 */
package com.xiaomi.channel.common.audio;

import android.content.Context;
import android.media.AudioManager;

import com.valletro.zalrivo.common.utils.AppContextProvider;

public class AudioUtils {

    private static AudioManager audioManager;

    private AudioUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppContextProvider.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }
}
