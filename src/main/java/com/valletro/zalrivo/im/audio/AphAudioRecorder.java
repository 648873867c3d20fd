/*
 * Specializes MXAudioRecorder at the MEDIUM sample rate with a caller-chosen time limit. Each
 * startRecording gets a fresh file path from AphIMAudioUtils, and the hooks set AppAudio playing
 * from start or resume until a stop, pause or error clears it.
 */
package com.valletro.zalrivo.im.audio;

import com.valletro.zalrivo.im.mxaudio.MXAudioException;
import com.valletro.zalrivo.im.mxaudio.MXAudioRecorder;
import com.valletro.zalrivo.im.mxaudio.MXSampleRate;
import com.xiaomi.gamecenter.sdk.AppAudio;

/**
 * Recorder that writes each recording to a new cache file and toggles AppAudio.setPlaying while
 * recording is active.
 */
public class AphAudioRecorder extends MXAudioRecorder {

    public AphAudioRecorder(long recordMaxLimit) {
        super(MXSampleRate.MEDIUM, recordMaxLimit);
    }

    @Override
    public final void startRecording() {
        // A new path is set before the base call, so its empty-path check passes and the encode
        // thread prepares this file; earlier files are left in place.
        String cacheFilePath = AphIMAudioUtils.createRecordFilePath();
        super.filePath.getAndSet(cacheFilePath);
        super.startRecording();
    }

    @Override
    public final void onRecordStart() {
        AppAudio.setPlaying(true);
        super.onRecordStart();
    }

    @Override
    public final void onRecordResumed(boolean isFromPause) {
        // The first resume (false) follows onRecordStart, which has already set the flag.
        if (isFromPause) {
            AppAudio.setPlaying(true);
        }
        super.onRecordResumed(isFromPause);
    }

    @Override
    public final void onRecordStop(boolean isPaused, boolean isTimeUp, boolean isFocusLoss, long recordTime) {
        // The base also calls this with isPaused true when a pause begins, so pauses clear the
        // flag and a resume from pause sets it again.
        super.onRecordStop(isPaused, isTimeUp, isFocusLoss, recordTime);
        AppAudio.setPlaying(false);
    }

    @Override
    public final void onRecordError(MXAudioException e) {
        super.onRecordError(e);
        AppAudio.setPlaying(false);
    }

}
