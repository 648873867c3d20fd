/*
 * Wraps one RecordState in an immutable holder that exposes it as a public final field.
 */
package com.valletro.zalrivo.im.presenter;

public final class AudioMessageRecordState {
    public final RecordState state;

    public AudioMessageRecordState(RecordState state) {
        this.state = state;
    }
}
