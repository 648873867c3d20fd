/*
 * Listener for a necessary-permission request whose success and fail callbacks both do nothing, so
 * neither outcome triggers anything from here.
 */
package com.valletro.zalrivo.account.personal.chat;

import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;

import java.util.List;

final class PersonalChatActivity$32 implements OnRequestNecessaryPermissionListener {
    final PersonalChatActivity chatActivity;

    @Override
    public final void success(List<String> permission) {
    }

    @Override
    public final void fail(List<String> permission) {
    }

    PersonalChatActivity$32(PersonalChatActivity personalChatActivity) {
        chatActivity = personalChatActivity;
    }
}
