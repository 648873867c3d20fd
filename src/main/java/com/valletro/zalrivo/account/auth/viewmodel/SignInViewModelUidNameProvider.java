package com.valletro.zalrivo.account.auth.viewmodel;

import com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider;
import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * The message provider SignInViewModel installs: sign-in codes use the common message table
 * (code 6071's risk tip is picked by SignInViewModel itself).
 */
final class SignInViewModelUidNameProvider extends BaseMessageProvider {
    static final SignInViewModelUidNameProvider INSTANCE = new SignInViewModelUidNameProvider();

    private SignInViewModelUidNameProvider() {
        super(AppContextProvider.getContext());
    }

    @Override
    protected String findMessage(long uid) {
        return null;
    }
}
