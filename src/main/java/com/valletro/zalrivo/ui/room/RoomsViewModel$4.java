/*
 * Handles the reply to the top list request and posts the outcome to liveData as a DataResult.
 * With a send code of 0, the packet is parsed as a GetTopListRsp. A return code of 0 posts the
 * whole reply as success. Any other code is turned into text by the view model's getMessageByCode.
 * A parse error posts its message.
 */
package com.valletro.zalrivo.ui.room;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.PageData;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.LogInfo;

public final class RoomsViewModel$4 implements ResponseListener {
    final RoomsViewModel model;
    final MutableLiveData liveData;

    public RoomsViewModel$4(RoomsViewModel model, MutableLiveData liveData) {
        this.model = model;
        this.liveData = liveData;
    }

    @Override
    public void onDataSendSuccess(int i, PacketData packetData) {
        // A nonzero code posts nothing.
        if (i == 0) {
            try {
                PageData.GetTopListRsp getTopListRsp = PageData.GetTopListRsp.parseFrom(packetData.getData());
                if (getTopListRsp != null && getTopListRsp.getRetCode() == 0) {
                    liveData.postValue(DataResult.success(getTopListRsp));
                } else {
                    liveData.postValue(DataResult.failure(model.getMessageByCode(getTopListRsp.getRetCode())));
                }
            } catch (InvalidProtocolBufferException e2) {
                e2.printStackTrace();
                liveData.postValue(DataResult.failure(e2.getMessage()));
            }
        }
    }

    @Override
    public void onDataSendFailed(int i, String s) {
        LogInfo.log("请求房间页RANK ERROR，i=" + i + ",s = " + s);
        // Code 515 is only logged, leaving observers without a result; other codes post the error
        // text.
        if (i == 515) {
            LogInfo.log("请求房间页RANK ERROR，MINLINK未连接");
        } else {
            liveData.postValue(DataResult.failure(s));
        }
    }
}
