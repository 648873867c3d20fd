/*
 * Receives the user horn info response for Room2ViewModel.loadUserHornInfo and writes the outcome
 * into the LiveData it was given, which there is the model's userHornInfo field. Success wraps the
 * whole response, failure keeps the code and message, and an exception keeps only its message.
 */
package com.valletro.zalrivo.chat.room.view.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Horn;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.disposables.CompositeDisposable;

public final class UserHornInfoObserver extends SimpleNetObserver {
   final Room2ViewModel viewModel;
   final MutableLiveData data;

   public UserHornInfoObserver(Room2ViewModel model, CompositeDisposable disposable, MutableLiveData data) {
      // The model's disposables go to the base observer here, unlike PullMessageObserver, whose
      // constructor passes none.
      super(disposable);
      this.viewModel = model;
      this.data = data;
   }

   @Override
   public final int extractCode(Object o) {
      return ((Horn.GetUserHornInfoRsp) o).getRetCode();
   }

   @Override
   public final void onSuccess(Object o) {
      Horn.GetUserHornInfoRsp result = (Horn.GetUserHornInfoRsp) o;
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
