/*
 * Pairs a subtitle/voice result with a duration, both public mutable fields set by the single
 * constructor.
 */
package com.valletro.zalrivo.common.data.audiotrack;

public class SquareAudioBean {
    public long duration;
    public SubtitleBean voiceResult;

    public SquareAudioBean(SubtitleBean voiceResult, long duration) {
        this.voiceResult = voiceResult;
        this.duration = duration;
    }
}
