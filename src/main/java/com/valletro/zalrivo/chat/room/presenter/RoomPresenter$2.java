/*
 * Handles the reply to a get-room request. A parsed reply with retCode zero goes to view.a(rsp). A
 * send failure passes the failure message to view.a(String). A bad reply or a parse error passes
 * the localized request_failure string instead. A non-zero result code on success returns without
 * telling the view.
 */
package com.valletro.zalrivo.chat.room.presenter;

import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.ConfigUtil;

public final class RoomPresenter$2
  implements ResponseListener
{
  final RoomPresenter presenter;

  public RoomPresenter$2(RoomPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public final void onDataSendFailed(int code, String msg)
  {
    if (this.presenter.view != null) {
      this.presenter.view.a(msg);
    }
  }
  
  @Override
  public final void onDataSendSuccess(int code, PacketData data)
  {
    if (code != 0) {
      return;
    }
    try
    {
      Room.GetRoomRsp rsp = Room.GetRoomRsp.parseFrom(data.getData());
      // A null reply, a non-zero retCode or a detached view all land here; the inner check keeps
      // the detached case silent.
      if ((rsp == null) || (rsp.getRetCode() != 0) || (this.presenter.view == null))
      {
        if (this.presenter.view != null)
        {
          this.presenter.view.a(ConfigUtil.application.getString(R.string.request_failure));
        }
        return;
      }
      this.presenter.view.a(rsp);
      return;
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
      // Like the other branches, this checks that the view is attached first.
      if (this.presenter.view != null) {
        this.presenter.view.a(ConfigUtil.application.getString(R.string.request_failure));
      }
    }
  }
}
