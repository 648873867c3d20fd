package com.xiaomi.gamecenter.sdk;

import io.reactivex.functions.Consumer;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>",
        "", "date", "Ljava/util/Date;", "accept"})
public final class TimeInitSuccessConsumer<T> implements Consumer {
    public static final TimeInitSuccessConsumer INSTANCE = new TimeInitSuccessConsumer();

    TimeInitSuccessConsumer() {
    }

    @Override
    public final void accept(Object date) {
        Intrinsics.checkNotNullParameter(date, "date");
        Timber.d("TrueTime was initialized and we have a time: " + date);
    }
}
