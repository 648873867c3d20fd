package com.valletro.zalrivo.im.repository.components;

import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.xiaomi.gamecenter.sdk.MessageSeqValidator;

import java.util.List;

import timber.log.Timber;

/**
 * Expects each counted message's seq to be exactly one less than the one before, starting from
 * latestSeq.
 */
public final class CommonMessageSeqValidator implements MessageSeqValidator {

    @Override
    public MessageSeqValidateResult validate(List<? extends Message> messages, Long latestSeq) {
        int lastValidatedIndex = -1;

        Timber.v("start validated");

        boolean isValidated = true;
        Long lastSeq = latestSeq;

        for (int i = 0, size = messages.size(); i < size; i++) {
            Message message = messages.get(i);

            // ORDER messages and messages with no seq (negative) are skipped and change
            // neither lastSeq nor the index.
            if (message.getType() == MessageType.ORDER) {
                continue;
            }
            if (message.getSeq() < 0) {
                //no seq message
                continue;
            }

            //if no latest seq, no check
            if ((lastSeq != null ? lastSeq : -1L) >= 0) {
                //message seq must be sequential with lastseq
                if (message.getSeq() != lastSeq - 1) {
                    // Example: latestSeq 10 and seqs 9, 8, 6 stops at 6 and returns (false, 1).
                    isValidated = false;

                    break;
                }
            }

            //accept it
            lastSeq = message.getSeq();
            lastValidatedIndex = i;
        }
        // An empty list, or one with only skipped messages, gives (true, -1).
        return new MessageSeqValidateResult(isValidated, lastValidatedIndex);
    }
}
