/*
 * Handles the reply to a destroy-room request and logs both outcomes. A send failure or a reply
 * that fails to parse reports its message through view.b. A parsed reply goes to view.a whatever
 * its retCode. A non-zero result code returns after the log line without telling the view.
 */
package com.valletro.zalrivo.chat.room.presenter;

import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.utils.LogInfo;

public final class RoomPresenter$3
  implements ResponseListener
{
  final RoomPresenter presenter;

  public RoomPresenter$3(RoomPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public final void onDataSendFailed(int code, String msg)
  {
    LogInfo.log("destroy room data send failed i : " + code + " s: " + msg);
    if (this.presenter.view != null) {
      this.presenter.view.b(msg);
    }
  }
  
  @Override
  public final void onDataSendSuccess(int code, PacketData data)
  {
    // Logged before the code check, so it also appears when the code is non-zero and nothing else
    // happens.
    LogInfo.log("destroy room success");
    if (code != 0) {
      return;
    }
    try
    {
      Room.DestroyRoomRsp rsp = Room.DestroyRoomRsp.parseFrom(data.getData());
      if (this.presenter.view == null) {
        return;
      }
      this.presenter.view.a(rsp);
      return;
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
      if (this.presenter.view != null) {
        this.presenter.view.b(e.getMessage());
      }
    }
  }
}
