package com.valletro.zalrivo.utils;

import com.xiaomi.gamecenter.sdk.DataProvider;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.Photo;
import kotlin.Unit;

import java.util.List;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0013\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\u0002\u0010\u0005J\u000e\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0003H\u0016R\u0014\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\b", d2 = {"Lcom/valletro/zalrivo/utils/AudioTrackImageViewerDataProvider;", "Lcom/github/iielse/imageviewer/core/DataProvider;", "list", "", "Lcom/valletro/zalrivo/utils/AudioTrackImageViewerData;", "(Ljava/util/List;)V", "loadInitial", "Lcom/github/iielse/imageviewer/core/Photo;", "app_release"})
public final class AudioTrackImageViewerDataProvider implements DataProvider {
    private final List<AudioTrackImageViewerData> list;

    public AudioTrackImageViewerDataProvider(List<AudioTrackImageViewerData> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.list = list;
    }

    @Override
    public final List<Photo> loadInitial() {
        return (List<Photo>) (List) list;
    }

    @Override
    public final void loadAfter(long key, Function1<? super List<? extends Photo>, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
    }

    @Override
    public final void loadBefore(long key, Function1<? super List<? extends Photo>, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
    }
}
