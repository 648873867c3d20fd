package com.valletro.zalrivo.common.recorder.core;

import android.media.AudioFormat;

/**
 * What the recorder records: the file format, sample rate, channel count (16-bit samples) and the
 * directory the files go to. RecordService holds the one config every recording uses.
 */
public class RecordConfig {

    public enum RecordFormat {
        WAV(".wav");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    public enum SampleRate {
        middle(16000);

        private final int rate;

        SampleRate(int rate) {
            this.rate = rate;
        }

        public int getRate() {
            return rate;
        }
    }

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = SampleRate.middle.getRate();
    private int channelCount = 1;
    private String recordDir;

    public RecordFormat getFormat() {
        return format;
    }

    public void setFormat(RecordFormat format) {
        this.format = format;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    /** The AudioRecord channel mask for the channel count. */
    public int getChannelConfig() {
        return channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
    }
}
