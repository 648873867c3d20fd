/*
 * Turns the set-announcement reply into a RoomCallback result: onComplete for return code 0,
 * onUpdate with a code otherwise, and nothing when no callback is set.
 */
package com.valletro.zalrivo.chat.presenter;

import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;

public final class RoomNoticePresenter$1  implements ResponseListener {
   final RoomNoticePresenter presenter;

   public RoomNoticePresenter$1(RoomNoticePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onDataSendSuccess(int i, PacketData data) {
      if (this.presenter.callback == null) {
         return;
      } else if (data != null) {
         try {
            Room.SetAnnouncementRsp rsp
                    = Room.SetAnnouncementRsp.parseFrom(data.getData());
            // Any non-zero server return code is passed through to onUpdate unchanged.
            if (rsp != null && rsp.getRetCode() == 0) {
               this.presenter.callback.onComplete();
               return;
            }

            this.presenter.callback.onUpdate(rsp.getRetCode());
         } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // -1 marks a payload that could not be parsed.
            this.presenter.callback.onUpdate(-1L);
         }

      } else {
         // A missing payload is reported like one that could not be parsed.
         this.presenter.callback.onUpdate(-1L);
      }
   }

   @Override
   public final void onDataSendFailed(int i, String s) {
      if (this.presenter.callback != null) {
         // On a send failure the transport's int code is reported and its message string is
         // dropped.
         this.presenter.callback.onUpdate(i);
      }
   }
}
