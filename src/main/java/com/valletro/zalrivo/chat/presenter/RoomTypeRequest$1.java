/*
 * Decodes the room-type list reply and hands every outcome to BackgroundExecutor, so the
 * presenter's callback runs from that executor instead of inside this listener. Success reaches
 * onTypeListLoaded. Each failure goes through notifyFailure, which passes only the message to
 * onTypeListMessage.
 */
package com.valletro.zalrivo.chat.presenter;

import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;

public final class RoomTypeRequest$1  implements ResponseListener {
   final RoomTypeRequest presenter;

   public RoomTypeRequest$1(RoomTypeRequest request) {
      this.presenter = request;
   }

   @Override
   public final void onDataSendSuccess(int i, PacketData data) {
      LogInfo.logTagged("RoomTypeRequest", "getRoomTypeList onDataSendSuccess I = " + i);
      if (data != null) {
         try {
            Room.GetTypeListRsp rsp = Room.GetTypeListRsp.parseFrom(data.getData());
            if (rsp == null) {
               BackgroundExecutor.getInstance().execute(() -> this.presenter.notifyFailure(-1, "数据错误"));
               return;
            }

            // A non-zero return code is reported with the server's own message; the code itself
            // does not reach the callback.
            if (rsp.getRetCode() != 0) {
               BackgroundExecutor.getInstance().execute(() -> this.presenter.notifyFailure(rsp.getRetCode(), rsp.getMsg()));
               return;
            }

            BackgroundExecutor.getInstance().execute(() -> this.dispatchTypeList(rsp));
         } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // A parse error reports -1 with a fixed message.
            BackgroundExecutor.getInstance().execute(() -> this.presenter.notifyFailure(-1, "解析出错"));
         }

      } else {
         // An empty payload reports the listener's int argument with an empty message.
         BackgroundExecutor.getInstance().execute(() -> {
            this.presenter.notifyFailure(i, "");
         });
      }
   }

   /**
    * Reads callback when the task runs, so a callback cleared after the reply arrives gets
    * nothing.
    */
   private void dispatchTypeList(Room.GetTypeListRsp rsp) {
      if (this.presenter.callback != null) {
         this.presenter.callback.onTypeListLoaded(rsp);
      }

   }

   @Override
   public final void onDataSendFailed(int i, String s) {
      LogInfo.logTagged("RoomTypeRequest", "getRoomTypeList onDataSendFailed I = " + i + "s = " + s);
      BackgroundExecutor.getInstance().execute(() -> {
         this.presenter.notifyFailure(i, s);
      });
   }
}
