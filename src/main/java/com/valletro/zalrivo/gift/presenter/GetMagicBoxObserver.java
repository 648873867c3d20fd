/*
 * Turns a get-magic-box reply into a DataResult on the LiveData that MagicBoxViewModel.getMagicBox
 * returns to its caller. The base observer gets the view model's disposable set; extractCode and
 * isSuccessCode feed it the reply code, and onSuccess, onFailure and onException each post one
 * result.
 */
package com.valletro.zalrivo.gift.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.MagicBox;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class GetMagicBoxObserver extends SimpleNetObserver {
    final MagicBoxViewModel viewModel;
    final MutableLiveData liveData;

    public GetMagicBoxObserver(MagicBoxViewModel viewModel, CompositeDisposable disposable, MutableLiveData liveData) {
        super(disposable);
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public final int extractCode(Object o) {
        MagicBox.GetMagicBoxRsp box = (MagicBox.GetMagicBoxRsp) o;
        return box.getRetCode();
    }

    @Override
    public final boolean isSuccessCode(int code) {
        // Every code counts as success, so the retCode check is done in onSuccess instead.
        return true;
    }

    @Override
    public final void onSuccess(Object o) {
        MagicBox.GetMagicBoxRsp rantRsp = (MagicBox.GetMagicBoxRsp) o;
        // A nonzero retCode posts a failure carrying that code.
        if (rantRsp != null && rantRsp.getRetCode() == 0) {
            // postValue may be called from any thread, while the failure paths below use setValue,
            // which must run on the main thread.
            liveData.postValue(DataResult.success(rantRsp));
        } else if (rantRsp != null) {
            liveData.postValue(DataResult.failureWithCode(rantRsp.getRetCode(), ""));
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        liveData.setValue(DataResult.failureWithCode(code, msg));
    }

    @Override
    public final void onException(Throwable e) {
        liveData.setValue(DataResult.failure(e.getMessage()));
    }
}
