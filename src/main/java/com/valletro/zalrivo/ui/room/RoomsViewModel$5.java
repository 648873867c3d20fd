/*
 * Handles the reply to the room category template request. It turns a TABS template into a list of
 * (tab title, RoomTypeListTemplate) pairs, which is posted to liveData as success. The outer
 * reply, the tabs body and each tab body are parsed in turn. A parse error at any of these steps
 * drops the whole list and posts the exception message as a failure.
 */
package com.valletro.zalrivo.ui.room;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Feed;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.utils.LogInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class RoomsViewModel$5 implements ResponseListener {
    final RoomsViewModel model;
    final MutableLiveData liveData;

    public RoomsViewModel$5(RoomsViewModel model, MutableLiveData liveData) {
        this.model = model;
        this.liveData = liveData;
    }

    @Override
    public void onDataSendSuccess(int i, PacketData packetData) {
        if (i == 0) {
            try {
                Feed.GetTemplateDataRsp getTemplateDataRsp = Feed.GetTemplateDataRsp.parseFrom(packetData.getData());
                if (getTemplateDataRsp != null && getTemplateDataRsp.getRetCode() == 0) {
                    Feed.TemplateData tabs = getTemplateDataRsp.getTemplateData();
                    // A template of any other type is posted as a failure naming that type.
                    if (tabs.getType() != Feed.TemplateType.TABS) {
                        liveData.postValue(DataResult.failure("type error" + tabs.getType()));
                        return;
                    }
                    Feed.TabsTemplate tabsTemplate = Feed.TabsTemplate.parseFrom(tabs.getBody());
                    List<Pair<String, Feed.RoomTypeListTemplate>> modelList = new ArrayList<>();
                    // Inside this loop model is the tab, not the view model field. Tabs whose data
                    // is not ROOM_TYPE_LIST are skipped, and the pairs keep the tabs' order, so a
                    // reply with no such tabs posts an empty list.
                    for (Feed.Tab model : tabsTemplate.getTabsList()) {
                        if (model.getData() != null && (model.getData().getType() == Feed.TemplateType.ROOM_TYPE_LIST)) {
                            Feed.RoomTypeListTemplate template = Feed.RoomTypeListTemplate.parseFrom(model.getData().getBody());
                            if (template != null) {
                                modelList.add(new Pair<>(model.getTitle(), template));
                            }

                        }
                    }
                    liveData.postValue(DataResult.success(modelList));
                } else {
                    // This fixed text is posted for every nonzero return code.
                    liveData.postValue(DataResult.failure("GetTemplateDataRsp is null"));
                }
            } catch (InvalidProtocolBufferException e2) {
                e2.printStackTrace();
                liveData.postValue(DataResult.failure(e2.getMessage()));
            }
        }
    }

    @Override
    public void onDataSendFailed(int i, String s) {
        LogInfo.log("请求房间页分类模板：i: " + i + " s:" + s);
        // Code 515 is only logged; any other code posts the send error text.
        if (i == 515) {
            LogInfo.log("请求房间页分类模板：MINLINK未连接");
            return;
        }

        liveData.postValue(DataResult.failure(s));
    }

}
