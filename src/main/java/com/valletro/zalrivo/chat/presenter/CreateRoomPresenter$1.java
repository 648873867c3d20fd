/*
 * Listens for the create-room reply and reports to the presenter's callback2, which it reads only
 * when the reply arrives: a parsed CreateRoomRsp on success, otherwise a failure message.
 */
package com.valletro.zalrivo.chat.presenter;

import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;

public final class CreateRoomPresenter$1  implements ResponseListener  {
   final CreateRoomPresenter presenter;

   public CreateRoomPresenter$1(CreateRoomPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onDataSendSuccess(int i, PacketData data) {
      LogInfo.logTagged(CreateRoomPresenter.TAG, "createRoom onDataSendSuccess I = " + i);
      // A null payload, or one that fails to parse, falls through to the generic request-failure
      // string below; with no callback2 nothing is reported.
      if (this.presenter.callback2 != null && data != null) {
         try {
            this.presenter.callback2.onCreateRoomSuccess(Room.CreateRoomRsp.parseFrom(data.getData()));
            return;
         } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
         }
      }

      if (this.presenter.callback2 != null) {
         this.presenter.callback2.onCreateRoomFailed(ConfigUtil.application.getResources().getString(R.string.request_failure));
      }

   }

   @Override
   public final void onDataSendFailed(int i, String s) {
      LogInfo.logTagged(CreateRoomPresenter.TAG, "createRoom onDataSendFailed I = " + i);
      if (this.presenter.callback2 != null) {
         // The message comes from the send layer as given, which may differ from the localized
         // string used above.
         this.presenter.callback2.onCreateRoomFailed(s);
      }

   }
}
