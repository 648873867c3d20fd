/*
 * Handles the reply to the rooms page banner request and posts the outcome to liveData as a
 * DataResult. With a send code of 0, a GetTemplateDataRsp is parsed. A return code of 0 has its
 * template body parsed as a CarouselTemplate and posted as success. Any other return code is
 * turned into text by the view model's getMessageByCode. Parse errors post their message as a
 * failure.
 */
package com.valletro.zalrivo.ui.room;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Feed;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.LogInfo;

public final class RoomsViewModel$3 implements ResponseListener {
    final RoomsViewModel model;
    /**
     * Written with postValue, so results may come from any thread.
     */
    final MutableLiveData liveData;

    public RoomsViewModel$3(RoomsViewModel model, MutableLiveData liveData) {
        this.model = model;
        this.liveData = liveData;
    }

    @Override
    public void onDataSendSuccess(int i, PacketData packetData) {
        // A nonzero code posts nothing, so observers get no result.
        if (i == 0) {
            try {
                Feed.GetTemplateDataRsp getTemplateDataRsp = Feed.GetTemplateDataRsp.parseFrom(packetData.getData());
                if (getTemplateDataRsp != null && getTemplateDataRsp.getRetCode() == 0) {
                    Feed.CarouselTemplate carouselTemplate = Feed.CarouselTemplate.parseFrom(getTemplateDataRsp.getTemplateData().getBody());
                    liveData.postValue(DataResult.success((carouselTemplate)));
                } else {
                    liveData.postValue(DataResult.failure(model.getMessageByCode(getTemplateDataRsp.getRetCode())));
                }
            } catch (InvalidProtocolBufferException e2) {
                e2.printStackTrace();
                liveData.postValue(DataResult.failure(e2.getMessage()));
            }
        }
    }

    @Override
    public void onDataSendFailed(int i, String s) {
        LogInfo.log("请求房间页BANNER Error：i: " + i + " s:" + s);
        // Code 515 is only logged and posts nothing; any other code posts the send error text as a
        // failure.
        if (i == 515) {
            LogInfo.log("请求房间页BANNER ERROR，MINLINK未连接");
        } else {
            liveData.postValue(DataResult.failure(s));
        }
    }
}
