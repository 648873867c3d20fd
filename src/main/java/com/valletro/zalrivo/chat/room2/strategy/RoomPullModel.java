package com.valletro.zalrivo.chat.room2.strategy;

import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;

public class RoomPullModel extends BaseViewModel {

    private final String className = RoomPullModel.class.getName();

}
