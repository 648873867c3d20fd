/*
 * Handles the response to a user-defined config check and posts the server's open flag when
 * retCode is 0. Every failure path posts false instead, so observers cannot tell a closed config
 * from a failed request.
 */
package com.valletro.zalrivo.ui.user.character;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Account;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.ToastUtils;

import timber.log.Timber;

final class UserTagConfigListener implements ResponseListener {
    final CharacterLabelViewModel model;
    final MutableLiveData liveData;

    UserTagConfigListener(CharacterLabelViewModel model, MutableLiveData liveData) {
        this.model = model;
        this.liveData = liveData;
    }

    @Override
    public void onDataSendSuccess(int i, PacketData packetData) {
        if (null == packetData) {
            Timber.e("check defined config tag is null");
            liveData.postValue(false);
            return;
        }
        try {
            Account.CheckUserDefinedConfigResp response = Account.CheckUserDefinedConfigResp.parseFrom(packetData.getData());
            if (response != null && response.getRetCode() == 0) {
                Timber.d("check user tag config success");
                // Example: retCode 0 with open false posts false, the same value as a network
                // failure.
                liveData.postValue(response.getOpen());
            } else {
                if (null != response && response.getRetCode() != 0) {
                    // A toast appears only for a parsed response with a nonzero code; a missing or
                    // unparsable response fails without one.
                    ToastUtils.showToast(response.getMsg());
                }
                Timber.e("check user tag config is null " + response.getRetCode());
                liveData.postValue(false);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            liveData.postValue(false);
        }
    }

    @Override
    public void onDataSendFailed(int i, String s) {
        Timber.e("check user tag config failed, code: %s, msg: %s", i, s);
        // Send failures are only logged, and false is posted so observers still get an answer.
        liveData.postValue(false);
    }
}
