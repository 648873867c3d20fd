/*
 * Holds an initially empty list of live data for gift messages; no code here fills it.
 */
package com.valletro.zalrivo.chat.room;

import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.PushMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示礼物的管理器
 */
public class RoomGiftDisplayManager {
    private List<MutableLiveData<PushMsg.GiftMessage>> giftLiveDataList = new ArrayList<>();


}
