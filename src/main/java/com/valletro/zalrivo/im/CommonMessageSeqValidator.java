/*
 * Checks that messages form a descending run with no gaps. Each counted message must have a seq
 * exactly one below the previous counted seq, starting from lastSeq. ORDER messages and messages
 * with a null or negative seq are skipped. The result says whether the run held and gives the
 * index of the last message that passed, or -1 if none did.
 */
package com.valletro.zalrivo.im;

import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.xiaomi.gamecenter.sdk.acr;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import timber.log.Timber;

public final class CommonMessageSeqValidator implements acr {
    @Override
    public final MessageSeqValidateResult a(final List<? extends Message> messages,
                                      final Long lastSeq) {
        Intrinsics.checkNotNullParameter(messages, "messages");
        int lastValidatedIndex = -1;
        boolean isValidated = true;
        Timber.v("start validated");
        Long lastMessageSeq = lastSeq;
        for (int index = 0; index < messages.size(); index++) {
            Message msg = messages.get(index);
            if (msg.getType() != MessageType.ORDER && msg.getSeq() != null && msg.getSeq() >= 0) {
                long lastSeqValue = lastMessageSeq != null ? lastMessageSeq : -1;
                // With lastSeq 10, seqs 9, 8, 7 pass with lastValidatedIndex 2. Seqs 9, 7 stop at
                // index 1 with lastValidatedIndex 0. A null or negative lastSeq lets the first
                // counted message set the start.
                if (lastSeqValue >= 0 && msg.getSeq() != lastMessageSeq - 1) {
                    isValidated = false;
                    break;
                }
                lastValidatedIndex = index;
                lastMessageSeq = msg.getSeq();
            }
        }

        return new MessageSeqValidateResult(isValidated, lastValidatedIndex);
    }
}
