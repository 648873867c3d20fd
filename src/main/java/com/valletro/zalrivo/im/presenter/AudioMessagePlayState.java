/*
 * Holds, unchanged after construction, whether audio is playing together with the Message that
 * play state concerns.
 */
package com.valletro.zalrivo.im.presenter;

import com.valletro.zalrivo.common.data.model.message.Message;

public final class AudioMessagePlayState {
    private final boolean isPlaying;
    private final Message message;

    public AudioMessagePlayState(boolean isPlaying, Message message) {
        this.isPlaying = isPlaying;
        this.message = message;
    }
}
