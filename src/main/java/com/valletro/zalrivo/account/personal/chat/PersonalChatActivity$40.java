/*
 * Observer of the star-mate apply result: success is only logged, while failure shows the returned
 * message as a toast and logs it.
 */
package com.valletro.zalrivo.account.personal.chat;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import timber.log.Timber;

final class PersonalChatActivity$40 implements Observer {
    final PersonalChatActivity activity;

    PersonalChatActivity$40(PersonalChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        DataResult it = (DataResult)data;
        // A null result is ignored, with no toast and no log.
        if (it != null) {
            if (it.isSuccess()){
                Timber.d("OperateStarMateApply success");

            } else{
                this.activity.toast(it.getMessage());
                Timber.d("OperateStarMateApply failed" +it.getMessage());
            }

        }
    }
}
