package com.valletro.zalrivo.account.user.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import kotlin.Metadata;
@Metadata(mv = {1, 1, 16}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0014\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/account/user/viewmodel/UserRelationMessageProvider;", "Lcom/valletro/zalrivo/common/base/viewmodel/BaseMessageProvider;", "()V", "provideMessage", "", "retCode", "", "account_release"})
public final class UserRelationMessageProvider extends BaseMessageProvider {
    @Override // com.valletro.zalrivo.common.base.viewmodel.BaseMessageProvider
    public final String findMessage(long retCode) {
        int code = (int) retCode;
        if (code == Constant.RetCode.BLOCKED_TARGET_USER.getNumber()) {
            String message = AppContextProvider.getContext().getString(R.string.account_blocked_tips);
            Intrinsics.checkNotNullExpressionValue(message, "AppContextProvider.getAp\u2026ing.account_blocked_tips)");
            return message;
        } else if (code == Constant.RetCode.BLOCKED_BY_TARGET_USER.getNumber()) {
            String blockedByUserMessage = AppContextProvider.getContext().getString(R.string.account_blocked_by_user_tips);
            Intrinsics.checkNotNullExpressionValue(blockedByUserMessage, "AppContextProvider.getAp\u2026unt_blocked_by_user_tips)");
            return blockedByUserMessage;
        } else {
            return "\u7f51\u7edc\u6709\u70b9\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
        }
    }

    public UserRelationMessageProvider() {
        super(AppContextProvider.getContext());
    }
}
