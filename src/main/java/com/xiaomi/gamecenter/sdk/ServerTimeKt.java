package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.instacart.library.truetime.TrueTimeRx;

import java.util.Date;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

@Metadata(mv = {1, 1, 16}, d1 = "\0(\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\u001a\u0006\u0010\u0004\u001a\u00020\u0005\u001a\u0006\u0010\u0006\u001a\u00020\u0007\u001a\u0006\u0010\b\u001a\u00020\t\u001a\u0006\u0010\n\u001a\u00020\t\u001a\b\u0010\u000b\u001a\u0004\u0018\u00010\u0005\u001a\n\u0010\f\u001a\u00020\r*\u00020\u000e\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", d2 = {"NTP_SERVER_ALI",
        "", "NTP_SERVER_EDU", "NTP_SERVER_GOOGLE", "serverNow", "Ljava/util/Date;", "serverNowLocalDateTime",
        "Lorg/threeten/bp/LocalDateTime;", "serverNowMillis", "", "serverNowMillisOrFail", "serverNowOrNull",
        "initClock", "", "Landroid/app/Application;", "common_release"})
public final class ServerTimeKt {
    public static final Date serverNow() {
        if (TrueTimeRx.isInitialized()) {
            Date date = TrueTimeRx.now();
            Intrinsics.checkNotNullExpressionValue(date, "TrueTimeRx.now()");
            return date;
        }
        return new Date(System.currentTimeMillis());
    }

    public static final long serverNowMillis() {
        if (TrueTimeRx.isInitialized()) {
            Date date = TrueTimeRx.now();
            Intrinsics.checkNotNullExpressionValue(date, "TrueTimeRx.now()");
            return date.getTime();
        }
        return System.currentTimeMillis();
    }

    public static final LocalDateTime serverNowLocalDateTime() {
        LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(serverNowMillis()), ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(time, "LocalDateTime.ofInstant(\u2026, ZoneId.systemDefault())");
        return time;
    }
}
