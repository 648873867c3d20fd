/*
 * Three sample rates, 8, 16 and 44.1 kHz, each giving its rate and its frame size in bytes, worked
 * out from AudioCodec.AUDIO_FORMAT.
 */
package com.valletro.zalrivo.im.mxaudio;

import com.xiaomi.channel.common.audio.AudioCodec;

public enum MXSampleRate {
    LOW(8000),
    MEDIUM(16000),
    HIGH(44100);
    private final int rate;

    MXSampleRate(int rate) {
        this.rate = rate;
    }

    public final int getRate() {
        return rate;
    }

    public final int getFrameSize() {
        // One frame covers 1/50 of a second.
        return rate * AudioCodec.AUDIO_FORMAT / 8 / 50;
    }
}
