/*
 * Receives the gift-list reply sent by GiftPresenter.getGifts, parses it and hands it to that
 * presenter's view. Only status zero with a parseable body reaches the view; a nonzero status ends
 * silently, a parse error only prints a stack trace, and a send failure is only logged. The view
 * is read through the shared presenter each time, so clearing it there drops late replies.
 */
package com.valletro.zalrivo.gift.presenter;

import com.zalrivo.model.pb.Gift;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.utils.LogInfo;

import timber.log.Timber;

public final class GetGiftsListener implements ResponseListener {
    final GiftPresenter presenter;

    public GetGiftsListener(GiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataSendSuccess(int status, PacketData packetData) {
        if (presenter.view == null) {
            return;
        }
        if (status == 0) {
            try {
                Gift.GetGiftsRsp rsp = Gift.GetGiftsRsp.parseFrom(packetData.getData());
                Timber.d("get gifts rsp <-%s", rsp);
                if (presenter.view != null) {
                    presenter.view.onGiftsLoaded(rsp);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDataSendFailed(int i, String s) {
        LogInfo.log("getGifts data send failed i : " + i + " s: " + s);
    }
}
