/*
 * Turns a pull-message network response into a DataResult on the given LiveData. A response counts
 * as success only when it is non-null and its return code is 0. Any other response becomes a
 * generic localized error, while failures and exceptions carry their own code or message.
 */
package com.valletro.zalrivo.chat.room.view.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.ConfigUtil;

public final class PullMessageObserver extends SimpleNetObserver {
   final Room2ViewModel viewModel;
   final MutableLiveData data;

   public PullMessageObserver(Room2ViewModel model, MutableLiveData data) {
      this.viewModel = model;
      this.data = data;
   }

   @Override
   public final int extractCode(Object o) {
      return ((Room.PullMessageRsp) o).getRetCode();
   }

   @Override
   public final void onSuccess(Object o) {
      Room.PullMessageRsp result = (Room.PullMessageRsp) o;
      if (result != null) {
         int code = result.getRetCode();
         if (code == 0) {
            this.data.postValue(DataResult.success(result));
            return;
         }
      }

      // A null response or any nonzero code, such as 3, ends here, and the server's code is
      // dropped in favour of the fixed enter-room failure text.
      this.data.postValue(DataResult.error(ConfigUtil.application.getString(R.string.enter_room_failure)));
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
