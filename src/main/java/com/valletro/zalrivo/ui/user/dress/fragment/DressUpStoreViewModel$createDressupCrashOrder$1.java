/*
 * Observer for a recharge request that posts its outcome into a MutableLiveData supplied by
 * DressUpStoreViewModel. A success posts the RechargeRsp. onResult first runs the base handling,
 * then posts a failure with the given code and errorMsg, unlike the store calls, which prefer the
 * response's msg. An exception posts the fixed network-error text.
 */
package com.valletro.zalrivo.ui.user.dress.fragment;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Recharge;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

public final class DressUpStoreViewModel$createDressupCrashOrder$1 extends SimpleNetObserver {
   final DressUpStoreViewModel owner;
   final MutableLiveData result;

   public DressUpStoreViewModel$createDressupCrashOrder$1(DressUpStoreViewModel model, MutableLiveData data) {
      owner = model;
      result = data;
   }

   @Override
   public final int extractCode(Object o) {
      return ((Recharge.RechargeRsp)o).getRetCode();
   }

   @Override
   public final void onSuccess(Object o) {
      result.setValue(DataResult.success((Recharge.RechargeRsp)o));
   }

   @Override
   public final void onResult(Object o, int code, String errorMsg) {
      super.onResult((Recharge.RechargeRsp)o, code, errorMsg);
      result.setValue(DataResult.failureWithCode(code, errorMsg));
   }

   @Override
   public final void onFailure(int code, String msg) {
   }

   @Override
   public final String getCustomMessage(int ret) {
      // Codes -2 and 2 become localized strings through getSpProvider; every other code yields
      // null.
      return DressUpStoreViewModel.getSpProvider(ret);
   }

   @Override
   public final void onException(Throwable e) {
      result.setValue(DataResult.failure("网络异常"));
   }
}
