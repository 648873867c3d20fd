/*
 * A view model whose only member is a private tag holding its class name.
 */
package com.valletro.zalrivo.chat.room.presenter;

import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;

public class RoomAdsModel extends BaseViewModel {

    private final String tag = RoomAdsModel.class.getName();


}
