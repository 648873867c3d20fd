package com.valletro.zalrivo.voicematch.bean;

/**
 * One user's cached voice: the voice feature URL and the volume samples drawn for it.
 */
public class VoiceCacheBean {
    public final String solroVik;
    public final int[] voiceContent;

    public VoiceCacheBean(String solroVik, int[] voiceContent) {
        this.solroVik = solroVik;
        this.voiceContent = voiceContent;
    }
}
