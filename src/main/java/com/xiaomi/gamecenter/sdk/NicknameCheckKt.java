package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u001c\n\0\n\u0002\u0010\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0002\u001aN\u0010\0\u001a\u00020\u0001*\u0004\u0018\u00010\u00022\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00010\u00042\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00010\u00042\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00010\u00042\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00010\u00042\b\b\u0002\u0010\b\u001a\u00020\t\u001a\n\u0010\n\u001a\u00020\u0002*\u00020\u0002\u00a8\u0006\u000b", d2 = {"checkAvailable", "", "", "onEmptyOrNull", "Lkotlin/Function0;", "onBlankPrefix", "onLengthShort", "onAvailable", "minLen", "", "nickNameFormat", "account_release"})
public final class NicknameCheckKt {
    public static final void checkAvailable(String str, Function0<Unit> onEmptyOrNull, Function0<Unit> onBlankPrefix, Function0<Unit> onLengthShort, Function0<Unit> onAvailable, int minLen) {
        Intrinsics.checkParameterIsNotNull(onEmptyOrNull, "onEmptyOrNull");
        Intrinsics.checkParameterIsNotNull(onBlankPrefix, "onBlankPrefix");
        Intrinsics.checkParameterIsNotNull(onLengthShort, "onLengthShort");
        Intrinsics.checkParameterIsNotNull(onAvailable, "onAvailable");
        CharSequence charSequence = str;
        if (charSequence == null || charSequence.length() == 0) {
            onEmptyOrNull.invoke();
        } else if (StringsKt.first(charSequence) == ' ') {
            onBlankPrefix.invoke();
        } else if (str.length() < minLen) {
            onLengthShort.invoke();
        } else {
            onAvailable.invoke();
        }
    }
}
