package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0\f\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a#\u0010\0\u001a\u0004\u0018\u0001H\u0001\"\u0004\b\0\u0010\u00012\u000e\u0010\u0002\u001a\n\u0012\u0006\u0012\u0004\u0018\u0001H\u00010\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005", d2 = {"safeGet", "T", "block", "Lkotlin/Function0;", "(Lkotlin/jvm/functions/Function0;)Ljava/lang/Object;", "account_release"})
public final class SafeGetKt {
    public static final <T> T safeGet(Function0<? extends T> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        T t = (T) null;
        try {
            // the block may throw IOException without declaring it; this lets the catch below compile
            if (false) {
                throw (IOException) null;
            }
            return block.invoke();
        } catch (IOException e) {
            Timber.d((Throwable) e);
            return t;
        }
    }
}
