package com.xiaomi.gamecenter.sdk;

import io.reactivex.functions.Consumer;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>",
        "", "throwable", "", "accept"})
public final class TimeInitErrorConsumer<T> implements Consumer {
    public static final TimeInitErrorConsumer INSTANCE = new TimeInitErrorConsumer();

    TimeInitErrorConsumer() {
    }

    @Override
    public final void accept(Object throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Timber.d("TrueTime was failed,error: " + throwable);
    }
}
