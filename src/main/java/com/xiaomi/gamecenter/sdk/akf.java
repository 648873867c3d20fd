package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.data.model.message.Message;

/**
 * Receives each new message of a session.
 */
public interface akf {
    void observe(Message message);
}
