/*
 * Handles the response to a user-defined tag check and posts a Boolean to the given LiveData. It
 * posts true only when the response parses and its retCode is 0. A missing packet, bad bytes, a
 * nonzero code or a send failure all post false.
 */
package com.valletro.zalrivo.ui.user.character;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Account;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.ToastUtils;

import timber.log.Timber;

final class UserTagAddListener implements ResponseListener {
    final CharacterLabelViewModel model;
    final MutableLiveData liveData;

    UserTagAddListener(CharacterLabelViewModel model, MutableLiveData liveData) {
        this.model = model;
        this.liveData = liveData;
    }

    @Override
    public void onDataSendSuccess(int i, PacketData packetData) {
        if (null == packetData) {
            Timber.e("add user tag is null");
            // Posts a Boolean here, unlike saveUserTags, which posts the strings "true" and
            // "false".
            liveData.postValue(false);
            return;
        }
        try {
            Account.CheckUserDefinedTagResp responses = Account.CheckUserDefinedTagResp.parseFrom(packetData.getData());
            if (responses != null && responses.getRetCode() == 0) {
                Timber.d("add user tag success");
                liveData.postValue(true);
            } else {
                if (responses != null) {
                    ToastUtils.showToast(responses.getMsg());
                    // Logs the message followed directly by the code, with no separator between
                    // them.
                    Timber.e("%s%s", responses.getMsg(), responses.getRetCode());
                }
                Timber.e("add tag is null");
                liveData.postValue(false);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            liveData.postValue(false);
        }
    }

    @Override
    public void onDataSendFailed(int i, String s) {
        // On a send failure the transport's message is shown to the user, while the other
        // listeners only log it.
        ToastUtils.showToast(s);
        Timber.e("add user tag failed, code: %s, msg: %s", i, s);
        liveData.postValue(false);
    }
}
