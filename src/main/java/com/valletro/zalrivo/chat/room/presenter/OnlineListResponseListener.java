/*
 * Handles the reply to the room online-list request for an InviteListPresenter. It parses the
 * reply into users for the presenter's view or reports a generic communication failure.
 */
package com.valletro.zalrivo.chat.room.presenter;

import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import timber.log.Timber;

public final class OnlineListResponseListener implements ResponseListener {
    /**
     * Its view field is read on every reply, so whichever view is current at that moment receives
     * the result.
     */
    final InviteListPresenter presenter;

    public OnlineListResponseListener(InviteListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataSendSuccess(int i, PacketData packetData) {
        // The status code i is ignored; a null packet, a parse error or a nonzero ret code all end
        // in the failure report below.
        if (packetData != null) {
            try {
                Room.GetOnlineListRsp rsp = Room.GetOnlineListRsp.parseFrom(packetData.getData());
                Timber.d("rep <-" + rsp);
                if (rsp != null && rsp.getRetCode() == 0) {
                    if (presenter.view != null) {
                        presenter.view.onUsersLoaded(rsp.getUsersList());
                    }
                    // Returns whether or not a view is set, so a good reply never falls through to
                    // the failure path.
                    return;
                }
            }
            catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        if (presenter.view != null) {
            presenter.view.onLoadFailed(new Exception(AppContextProvider.getContext().getString(R.string.common_communication_failed)));
        }
    }

    /**
     * Transport failures are reported to the view as a load failure.
     */
    @Override
    public final void onDataSendFailed(int i, String s) {
        // Both i and s are discarded; the view always gets the generic communication-failed text.
        if (presenter.view != null) {
            presenter.view.onLoadFailed(new Exception(AppContextProvider.getContext().getString(R.string.common_communication_failed)));
        }
    }
}
