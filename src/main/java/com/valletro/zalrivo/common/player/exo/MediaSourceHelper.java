package com.valletro.zalrivo.common.player.exo;

import android.content.Context;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import okhttp3.Call;
import okhttp3.OkHttpClient;

//媒体源创建辅助类
@Metadata(mv = {1, 1, 16}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/valletro/zalrivo/common/player/exo/MediaSourceHelper;", "", "()V", "Companion", "common_release"})
public final class MediaSourceHelper {
    public static final MediaSourceHelper.Companion Companion = new MediaSourceHelper.Companion((DefaultConstructorMarker) null);

    @Metadata(mv = {1, 1, 16}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\u001a\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0005\u001a\u00020\u00062\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0007\u00a8\u0006\u000b", d2 = {"Lcom/valletro/zalrivo/common/player/exo/MediaSourceHelper$Companion;", "", "()V", "createDefaultDataSourceFactory", "Lcom/google/android/exoplayer2/upstream/DefaultDataSourceFactory;", "context", "Landroid/content/Context;", "createMediaSourceFactory", "Lcom/google/android/exoplayer2/source/MediaSourceFactory;", "cache", "Lcom/google/android/exoplayer2/upstream/cache/Cache;", "common_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static DefaultDataSourceFactory createDefaultDataSourceFactory(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new DefaultDataSourceFactory(context, (DataSource.Factory) new OkHttpDataSourceFactory((Call.Factory) new OkHttpClient(), "zalrivo"));
        }
    }
}
