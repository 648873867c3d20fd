package com.valletro.zalrivo.im.presenter;

/**
 * The state of a voice-message recording that AudioMessageRecordState carries to the chat screen.
 */
public enum RecordState {
    START
}
