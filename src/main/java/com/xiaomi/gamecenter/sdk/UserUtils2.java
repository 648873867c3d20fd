package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;

import com.valletro.zalrivo.common.data.model.User;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/account/utils/UserUtils;", "", "()V", "isNeedSetInfo", "", "user", "Lcom/valletro/zalrivo/common/data/model/User;", "account_release"})
public final class UserUtils2 {
    public static final UserUtils2 INSTANCE = new UserUtils2();

    private UserUtils2() {
    }

    public static final boolean isNeedSetInfo(User user) {
        if (user != null && user.getId() >= 1L) {
            CharSequence avatar = user.getAvatar();
            if (avatar != null && avatar.length() != 0 && user.getBirthday() != null) {
                CharSequence nickname = user.getNickname();
                if (nickname != null && nickname.length() != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
