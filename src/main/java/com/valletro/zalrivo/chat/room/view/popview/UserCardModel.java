package com.valletro.zalrivo.chat.room.view.popview;

import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;

/**
 * View model for the user card; its tag labels every log line from its observers.
 */
public class UserCardModel extends BaseViewModel {
    final String tag = UserCardModel.class.getName();
}
