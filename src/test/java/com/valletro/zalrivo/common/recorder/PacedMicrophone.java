package com.valletro.zalrivo.common.recorder;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Test helper: the microphone (Robolectric's AudioRecord, reset after each test) answers each read 10 ms later, as a
 * device's does, rather than at once, with the samples a sound writes (silence when none); reads() counts the reads.
 */
public final class PacedMicrophone implements ShadowAudioRecord.AudioRecordSource {
    /** Writes the samples of one read. */
    public interface Sound {
        void fill(byte[] data, int offset, int size);
    }

    private final Sound sound;
    private final AtomicInteger reads = new AtomicInteger();

    private PacedMicrophone(Sound sound) {
        this.sound = sound;
    }

    /** A silent microphone. */
    public static PacedMicrophone on() {
        return on((data, offset, size) -> { });
    }

    public static PacedMicrophone on(Sound sound) {
        PacedMicrophone microphone = new PacedMicrophone(sound);
        ShadowAudioRecord.setSource(microphone);
        return microphone;
    }

    @Override
    public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
        sound.fill(data, offset, size);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        reads.incrementAndGet();
        return size;
    }

    public int reads() {
        return reads.get();
    }
}
