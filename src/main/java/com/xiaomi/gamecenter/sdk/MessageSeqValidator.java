package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.im.repository.components.MessageSeqValidateResult;

import java.util.List;

/**
 * Checks a page of messages against the latest sequence already stored, to tell whether messages
 * are missing between them.
 */
public interface MessageSeqValidator {
    MessageSeqValidateResult validate(List<? extends Message> messages, Long latestSeq);
}
