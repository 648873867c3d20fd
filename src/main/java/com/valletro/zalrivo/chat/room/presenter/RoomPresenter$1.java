/*
 * Handles the reply to a room announcement request. On a zero result code it parses the reply. If
 * retCode is zero and a view is attached, it posts the trimmed msg and content to view.a on the
 * Android main thread. Send failures are ignored, and parse errors are only printed, so the view
 * hears nothing in either case.
 */
package com.valletro.zalrivo.chat.room.presenter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RoomPresenter$1
  implements ResponseListener
{
  final RoomPresenter presenter;

  public RoomPresenter$1(RoomPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public final void onDataSendFailed(int code, String msg) {}
  
  @Override
  public final void onDataSendSuccess(int code, PacketData data)
  {
    if (code != 0) {
      return;
    }
    try
    {
      final com.zalrivo.model.pb.System.GetRoomAnnounceRsp rsp = com.zalrivo.model.pb.System.GetRoomAnnounceRsp.parseFrom(data.getData());
      if ((rsp != null) && (rsp.getRetCode() == 0) && (this.presenter.view != null)) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable()
        {
          @Override
          public final void run()
          {
            // Checked again because the view may be cleared between scheduling this task and
            // running it on the main thread.
            if (RoomPresenter$1.this.presenter.view != null) {
              RoomPresenter$1.this.presenter.view.a(rsp.getMsg().trim(), rsp.getContent().trim());
            }
          }
        });
      }
      return;
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
    }
  }
}
