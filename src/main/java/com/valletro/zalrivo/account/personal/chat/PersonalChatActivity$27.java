/*
 * Turns the block-status result into relationState, which decides the block menu entry. A true
 * result gives 2 (offer unblock), false gives 1 (offer block), and a failed lookup gives -1, which
 * shows neither.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;

final class PersonalChatActivity$27 implements Observer<DataResult<Boolean>> {
    final PersonalChatActivity chatActivity;

    PersonalChatActivity$27(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }

    @Override
    public final void onChanged(DataResult<Boolean> booleanDataResult) {
        if (booleanDataResult.isSuccess()) {
            // On success the data must be non-null, since it is unboxed here.
            if (((Boolean) booleanDataResult.getData()).booleanValue()) {
                this.chatActivity.relationState = 2;
            } else {
                this.chatActivity.relationState = 1;
            }
        } else {
            this.chatActivity.relationState = -1;
        }
    }
}
