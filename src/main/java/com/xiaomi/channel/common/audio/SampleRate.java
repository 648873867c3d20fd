/*
 * Supported sample rates, each giving the byte size of a 20 ms frame of 16-bit mono PCM.
 */
package com.xiaomi.channel.common.audio;

public enum SampleRate {
    LOW(8000),
    MEDIUM(16000),
    HIGH(44100);

    private final int rate;

    SampleRate(int rate) {
        this.rate = rate;
    }

    /**
     * Bytes per second divided by 50; at MEDIUM, 16000 × 16 / 8 / 50 = 640.
     */
    public int getFrameSize() {
        return rate * 16 / 8 / 50;
    }

    public int getRate() {
        return rate;
    }
}
