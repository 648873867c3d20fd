/*
 * Maps a sync response from a network call onto a LiveData of DataResult. Success wraps the whole
 * response, a failure keeps its code and message, and an exception keeps only its message. The
 * disposable container passed in goes to the base observer.
 */
package com.valletro.zalrivo.chat.room.view.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.ResponsibleMsg;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class SyncRspObserver extends SimpleNetObserver {
   final Room2ViewModel viewModel;
   final MutableLiveData data;

   public SyncRspObserver(Room2ViewModel model, CompositeDisposable disposable, MutableLiveData data) {
      super(disposable);
      this.viewModel = model;
      this.data = data;
   }

   @Override
   public final int extractCode(Object o) {
      return ((ResponsibleMsg.SyncRsp) o).getRetCode();
   }

   @Override
   public final void onSuccess(Object o) {
      ResponsibleMsg.SyncRsp result = (ResponsibleMsg.SyncRsp) o;
      // setValue, unlike postValue, must be called on the main thread, and the same holds for the
      // two callbacks below.
      this.data.setValue(DataResult.success(result));
   }

   @Override
   public final void onFailure(int code, String msg) {
      this.data.setValue(DataResult.failureWithCode(code, msg));
   }

   @Override
   public final void onException(Throwable e) {
      this.data.setValue(DataResult.error(e.getMessage()));
   }
}
