/*
 * Immutable pair returned by the sequence validator: whether every checked message continued the
 * sequence, and the index of the last accepted message, or -1 if none was accepted. Two results
 * are equal only when both fields match.
 */
package com.valletro.zalrivo.im.repository.components;

/**
 * @see com.xiaomi.gamecenter.sdk.MessageSeqValidator#validate(java.util.List, java.lang.Long)
 *
 * @property isValidated boolean
 * @property lastValidatedIndex Int
 */
public final class MessageSeqValidateResult {

    public final boolean isValidated;
    public final int lastValidatedIndex;

    public MessageSeqValidateResult(boolean isValidated, int lastValidatedIndex) {
        this.isValidated = isValidated;
        this.lastValidatedIndex = lastValidatedIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MessageSeqValidateResult) {
                MessageSeqValidateResult otherResult = (MessageSeqValidateResult)other;

                return this.isValidated == otherResult.isValidated
                        && this.lastValidatedIndex == otherResult.lastValidatedIndex;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // For example, (true, 3) hashes to 1 * 31 + 3 = 34 and (false, 3) to 3, so the flag
        // changes the hash.
        int result = this.isValidated ? 1 : 0;

        result = result * 31 + this.lastValidatedIndex;
        return result;
    }

    @Override
    public String toString() {
        return "MessageSeqValidateResult(isValidated=" + this.isValidated
                + ", lastValidatedIndex=" + this.lastValidatedIndex + ")";
    }
}
