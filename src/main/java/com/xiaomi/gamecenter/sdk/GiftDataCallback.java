/*
 * Receives gift data: the gift list response, one gift's info, bag items together with a user id,
 * or an integer error code.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Gift;

import java.util.List;

/**
 * 礼物数据回调接口
 */
public interface GiftDataCallback {

    void onGiftsLoaded(Gift.GetGiftsRsp giftsRsp);

    void onGiftInfoLoaded(Gift.GiftInfo giftInfo);

    void onGiftBagItemsLoaded(List<Gift.GiftBagItem> itemList,long userId);

    void onGiftError(int errorCode);

}
