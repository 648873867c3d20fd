package com.valletro.zalrivo.account.user.ui;

import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;

/**
 * Adds nothing to BaseTaskViewModel.
 */
public class GiftViewModel extends BaseTaskViewModel {

    public GiftViewModel() {
        super();
    }
}
