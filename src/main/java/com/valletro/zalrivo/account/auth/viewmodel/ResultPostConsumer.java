/*
 * Forwards each DataResult wrapping an Account.VerifyCaptchaRsp to the LiveData it was built with,
 * using postValue, which unlike setValue may be called from a background thread.
 */
package com.valletro.zalrivo.account.auth.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.account.Account;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import io.reactivex.functions.Consumer;

final class ResultPostConsumer<T>
implements Consumer<DataResult<Account.VerifyCaptchaRsp>> {
    final MutableLiveData liveData;

    @Override
    public final void accept(DataResult<Account.VerifyCaptchaRsp> dataResult) {
        this.liveData.postValue(dataResult);
    }

    ResultPostConsumer(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }
}
