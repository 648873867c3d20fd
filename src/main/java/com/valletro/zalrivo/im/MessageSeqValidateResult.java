/*
 * Value pair returned by the sequence validator: whether the messages formed an unbroken run, and
 * the index of the last one that passed, or -1. MessageRepositoryImpl reads both fields directly.
 */
package com.valletro.zalrivo.im;

public final class MessageSeqValidateResult {
    final boolean isValidated;
    final int lastValidatedIndex;

    public MessageSeqValidateResult(boolean isValidated, int lastValidatedIndex) {
        this.isValidated = isValidated;
        this.lastValidatedIndex = lastValidatedIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MessageSeqValidateResult) {
                MessageSeqValidateResult result = (MessageSeqValidateResult)other;
                if (this.isValidated == result.isValidated && this.lastValidatedIndex == result.lastValidatedIndex) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int validated = this.isValidated ? 1 : 0;
        // For (true, 4) the hash is 1 * 31 + 4 = 35, and (false, 4) gives 4. Equal results
        // therefore hash alike.
        return validated * 31 + this.lastValidatedIndex;
    }

    @Override
    public final String toString() {
        return "MessageSeqValidateResult(isValidated=" + this.isValidated + ", lastValidatedIndex=" + this.lastValidatedIndex + ")";
    }
}
