package com.valletro.zalrivo.chat.presenter;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import kotlin.Metadata;
import io.reactivex.disposables.CompositeDisposable;

@Metadata(
   bv = {1, 1, 16},
   d1 = "\0-\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0002*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0002H\u0016J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0016J\u0018\u0010\n\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\rH\u0016J\u0010\u0010\u000e\u001a\u00020\u00072\u0006\u0010\u0005\u001a\u00020\u0002H\u0016\u00a8\u0006\u000f",
   d2 = {"com/valletro/zalrivo/chat/presenter/CreateRoomViewModel$getRandomRoomName$1", "Lcom/valletro/zalrivo/common/base/rxjava/SimpleNetObserver;", "Lcom/zalrivo/model/pb/Room$GetRandomRoomNameRsp;", "getRetCode", "", "o", "onException", "", "e", "", "onFail", "code", "msg", "", "onSuccess", "chatmoduler_release"}
)
public final class CreateRoomViewModel$getRandomRoomName$1 extends SimpleNetObserver {
   final CreateRoomViewModel model;
   final MutableLiveData data;

   @Override
   public final int extractCode(Object o) {
      Room.GetRandomRoomNameRsp o1 = (Room.GetRandomRoomNameRsp)o;

      Intrinsics.checkNotNullParameter(o1, "o");
      return o1.getRetCode();
   }

   @Override
   public final void onSuccess(Object o) {
      Room.GetRandomRoomNameRsp o1 = (Room.GetRandomRoomNameRsp)o;

      Intrinsics.checkNotNullParameter(o1, "o");
      this.data.setValue(DataResult.success(o1));
   }

   @Override
   public final void onFailure(int code, String msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      this.data.setValue(DataResult.failureWithCode(code, msg));
   }

   @Override
   public final void onException(Throwable e) {
      Intrinsics.checkNotNullParameter(e, "e");
      this.data.setValue(DataResult.failure(e.getMessage()));
   }

   public CreateRoomViewModel$getRandomRoomName$1(CreateRoomViewModel model, MutableLiveData data, CompositeDisposable disposable) {
      super(disposable);
      this.model = model;
      this.data = data;
   }
}
