/*
 * The three outcomes getHasVoiceState posts for the has-voice request.
 */
package com.valletro.zalrivo.voicematch.viewmodel;

public enum HasVoiceState {
    NO_VOICE,
    HAS_VOICE,
    REQ_ERROR;
}
