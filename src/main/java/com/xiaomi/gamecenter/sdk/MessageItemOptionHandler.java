/*
 * Declares what a message item needs: a sender check and both users' info.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.data.model.User;

public interface MessageItemOptionHandler {
    boolean checkMessageFromSelf();

    User getCurrentUserInfo();

    User getTargetUserInfo();
}
