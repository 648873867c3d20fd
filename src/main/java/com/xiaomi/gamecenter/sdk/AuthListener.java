package com.xiaomi.gamecenter.sdk;

import com.valletro.common.model.AuthType;

/**
 * Hears how a provider's sign-in ended: the account id and token on success, or a cancel or a
 * failure, each with the provider's type.
 */
public interface AuthListener {
    void onAuthSuccess(AuthType authType, String id, String token);

    void onAuthCancel(AuthType authType);

    void onAuthFailure(AuthType authType);
}
