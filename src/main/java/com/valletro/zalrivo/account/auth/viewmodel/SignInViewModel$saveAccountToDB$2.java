/*
 * Observes the Long produced when an account is saved and turns it into a success or failure
 * DataResult on the given LiveData, so callers only need to watch that LiveData.
 */
package com.valletro.zalrivo.account.auth.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.valletro.zalrivo.common.base.rxjava.SimpleObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class SignInViewModel$saveAccountToDB$2
extends SimpleObserver<Long> {
    final SignInViewModel viewModel;
    final MutableLiveData liveData;

    @Override
    public final void onThrowable(Throwable throwable) {
        // The failure text is the throwable's message, which Java allows to be null.
        this.liveData.setValue(DataResult.failure(throwable.getMessage()));
    }

    // The result is the row id of the inserted account; anything not positive means the insert failed
    @Override
    public final void onnext(Long result) {
        // For example, 7 gives success(7), while 0 or -1 give a failure with the text "insert
        // error".
        if (result > 0L) {
            this.liveData.setValue(DataResult.success(result));
        } else {
            this.liveData.setValue(DataResult.failure("insert error"));
        }
    }

    public SignInViewModel$saveAccountToDB$2(SignInViewModel viewModel, MutableLiveData mutableLiveData, CompositeDisposable compositeDisposable) {
        // The CompositeDisposable is handed to the SimpleObserver base constructor.
        super(compositeDisposable);
        this.viewModel = viewModel;
        this.liveData = mutableLiveData;
    }
}
