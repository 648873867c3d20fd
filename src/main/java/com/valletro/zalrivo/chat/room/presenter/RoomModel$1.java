/*
 * Handles the reply to a verify-in-room request and reports it into a MutableLiveData as a
 * DataResult. A reply that parses becomes a success carrying the server retCode as an Integer,
 * whatever that code is. A null packet, a null payload or unparseable bytes become a failure with
 * the localized network_error text. A send failure passes the transport message through. All
 * reporting uses postValue, so the listener may be called on any thread.
 */
package com.valletro.zalrivo.chat.room.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.AppContextProvider;

import timber.log.Timber;

public final class RoomModel$1 implements ResponseListener {
    final RoomModel model;
    final MutableLiveData data;

    public RoomModel$1(RoomModel model, MutableLiveData mutableLiveData) {
        this.model = model;
        this.data = mutableLiveData;
    }

    @Override
    public final void onDataSendSuccess(int i, PacketData packetData) {
        // A missing packet and a packet with no data are treated the same way, as a network error.
        if (packetData == null) {
            this.data.postValue(DataResult.failure(AppContextProvider.getContext().getString(R.string.network_error)));
        } else if (packetData.getData() == null) {
            this.data.postValue(DataResult.failure(AppContextProvider.getContext().getString(R.string.network_error)));
        } else {
            try {
                Room.VerifyInRoomRsp parseFrom = Room.VerifyInRoomRsp.parseFrom(packetData.getData());
                Timber.d("verify_room rsp <- " + parseFrom);
                this.data.postValue(DataResult.success(Integer.valueOf(parseFrom.getRetCode())));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                this.data.postValue(DataResult.failure(AppContextProvider.getContext().getString(R.string.network_error)));
            }
        }
    }

    @Override
    public final void onDataSendFailed(int i, String str) {
        this.data.postValue(DataResult.failure(str));
    }
}
