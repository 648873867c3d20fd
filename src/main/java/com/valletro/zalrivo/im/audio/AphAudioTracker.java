/*
 * Specializes MXAudioTracker at the MEDIUM sample rate with the fixed play cache path from
 * AphIMAudioUtils. startTracking swaps in the file to play and starts it; the notifications set
 * AppAudio playing on prepare and on resume from pause, and clear it after any progress report or
 * error.
 */
package com.valletro.zalrivo.im.audio;

import com.valletro.zalrivo.im.mxaudio.MXAudioException;
import com.valletro.zalrivo.im.mxaudio.MXAudioTracker;
import com.valletro.zalrivo.im.mxaudio.MXSampleRate;
import com.xiaomi.gamecenter.sdk.AppAudio;

/**
 * Player that plays from the shared audio cache and toggles AppAudio.setPlaying while playback is
 * active.
 */
public class AphAudioTracker extends MXAudioTracker {

    public AphAudioTracker() {
        super(MXSampleRate.MEDIUM, AphIMAudioUtils.getPlayCachePath());
    }

    public final void startTracking(String filePath) {
        // The path is set before start so the start reads this file.
        super.filePath.getAndSet(filePath);
        super.start();
    }

    @Override
    public final void notifyPrepared() {
        AppAudio.setPlaying(true);
        super.notifyPrepared();
    }

    @Override
    public final void notifyStart(String path, boolean isFromPause) {
        if (isFromPause) {
            AppAudio.setPlaying(true);
        }
        super.notifyStart(path, isFromPause);
    }

    @Override
    public final void notifyProgress(String path, boolean isFinished, boolean isPaused, boolean isReleased) {
        super.notifyProgress(path, isFinished, isPaused, isReleased);
        // Cleared after every progress notification, whatever its flags.
        AppAudio.setPlaying(false);
    }

    @Override
    public final void notifyError(MXAudioException e) {
        super.notifyError(e);
        AppAudio.setPlaying(false);
    }

}
