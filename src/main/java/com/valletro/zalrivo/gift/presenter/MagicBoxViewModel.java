package com.valletro.zalrivo.gift.presenter;

import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;

/**
 * Holds no state of its own; the magic box observers receive it and keep it.
 */
public class MagicBoxViewModel extends BaseViewModel {

    private final String className = MagicBoxViewModel.class.getName();
}
