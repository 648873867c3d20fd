/*
 * Converts an open-magic-box reply into a DataResult on the LiveData returned by
 * MagicBoxViewModel.openMagicBox. Network failures and exceptions become failure results carrying
 * their code or message.
 */
package com.valletro.zalrivo.gift.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.MagicBox;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class OpenMagicBoxObserver extends SimpleNetObserver {
    final MagicBoxViewModel viewModel;
    final MutableLiveData liveData;

    public OpenMagicBoxObserver(MagicBoxViewModel viewModel, CompositeDisposable disposable, MutableLiveData liveData) {
        super(disposable);
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public final int extractCode(Object o) {
        MagicBox.OpenMagicBoxRsp box = (MagicBox.OpenMagicBoxRsp) o;
        return box.getRetCode();
    }

    @Override
    public final boolean isSuccessCode(int code) {
        // Every code counts as success so that onSuccess can split on retCode itself.
        return true;
    }

    @Override
    public final void onSuccess(Object o) {
        MagicBox.OpenMagicBoxRsp rantRsp = (MagicBox.OpenMagicBoxRsp) o;
        if (rantRsp != null && rantRsp.getRetCode() == 0) {
            liveData.postValue(DataResult.success(rantRsp));

        } else {
            // Unlike the get observer, the failure result carries the server message and is set
            // with setValue, which must run on the main thread.
            liveData.setValue(DataResult.failureWithCode(rantRsp.getRetCode(), rantRsp.getMsg()));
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
