package com.valletro.zalrivo.event;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import com.xiaomi.gamecenter.sdk.ParamsProvider;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.xiaomi.onetrack.OneTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@Metadata(mv = {1, 1, 16}, d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010$\n\u0002\b\u000b\u0018\0 (2\u00020\u0001:\u0001(B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\tJ(\u0010\u0010\u001a\u00020\u000e2\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00162\b\u0010\u0017\u001a\u0004\u0018\u00010\u0016J\u000e\u0010\u0018\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\tJ\u000e\u0010\u0019\u001a\u00020\u000e2\u0006\u0010\n\u001a\u00020\u000bJ\b\u0010\u001a\u001a\u00020\u000eH\u0002J$\u0010\u001b\u001a\u00020\u000e2\u0006\u0010\u001c\u001a\u00020\u00162\u0014\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u0016\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u001eJ$\u0010\u001f\u001a\u00020\u000e2\u0006\u0010 \u001a\u00020\u00162\u0014\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u0016\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u001eJ\u0018\u0010\u001f\u001a\u00020\u000e2\b\u0010!\u001a\u0004\u0018\u00010\u00162\u0006\u0010 \u001a\u00020\u0016J$\u0010\"\u001a\u00020\u000e2\u0006\u0010 \u001a\u00020\u00162\u0014\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u0016\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u001eJ$\u0010#\u001a\u00020\u000e2\u0006\u0010 \u001a\u00020\u00162\u0014\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u0016\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u001eJ$\u0010$\u001a\u00020\u000e2\u0006\u0010 \u001a\u00020\u00162\u0014\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u0016\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u001eJ\u0018\u0010$\u001a\u00020\u000e2\b\u0010!\u001a\u0004\u0018\u00010\u00162\u0006\u0010 \u001a\u00020\u0016J\u001a\u0010%\u001a\u00020\u000e2\u0006\u0010 \u001a\u00020\u00162\n\b\u0002\u0010&\u001a\u0004\u0018\u00010\u0016J0\u0010%\u001a\u00020\u000e2\u0006\u0010 \u001a\u00020\u00162\n\b\u0002\u0010&\u001a\u0004\u0018\u00010\u00162\u0014\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u0016\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u001eJ&\u0010'\u001a\u00020\u000e2\u0006\u0010\u001c\u001a\u00020\u00162\u0014\u0010\u001d\u001a\u0010\u0012\u0004\u0012\u00020\u0016\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u001eH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0012\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010\f\u00a8\u0006)", d2 = {"Lcom/valletro/zalrivo/event/AppEventTrack;",
        "", "()V", "initLock", "Ljava/util/concurrent/atomic/AtomicBoolean;", "oneTrack",
        "Lcom/xiaomi/onetrack/OneTrack;", "paramProviders", "", "Lcom/valletro/zalrivo/event/ParamsProvider;", "userId",
        "", "Ljava/lang/Long;", "addParamsProvider", "", "provider", "init", "context", "Landroid/content/Context;",
        "isDebug", "", "Channel", "", "InstanceId", "removeParamsProvider", "setUid", "throwNotInit", "track",
        "eventName", "params", "", "trackClick", "tip", "name", "trackExpose", "trackLogin", "trackSwipe", "trackView",
        "refTips", "trackWithOneTrack", "Companion", "event_release"})
public final class AppEventTrack {
    public static final Companion Companion = new Companion(null);
    private static volatile AppEventTrack instance;

    public final List<ParamsProvider> paramProviders = new ArrayList();
    public final AtomicBoolean initLock = new AtomicBoolean(false);
    public Long userId;
    public OneTrack oneTrack;

    private AppEventTrack() {
    }

    public AppEventTrack(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public final void track(String eventName, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        trackWithOneTrack(eventName, map);
    }

    /** The callers' other name for track; the values are sent as text. */
    public final void trackEvent(String eventName, Map<String, ?> map) {
        Map<String, String> params = null;
        if (map != null) {
            params = new ArrayMap<>();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        track(eventName, params);
    }

    private final void trackWithOneTrack(String str, Map<String, String> map) {
        ArrayMap arrayMap;
        if (map == null && this.paramProviders.isEmpty()) {
            arrayMap = null;
        } else {
            arrayMap = new ArrayMap();
            if (map != null) {
                arrayMap.putAll(map);
            }
            for (ParamsProvider paramsProvider : this.paramProviders) {
                Pair provide = paramsProvider.provide();
                if (provide != null) {
                    arrayMap.put(provide.first, provide.second);
                }
            }
        }
        OneTrack oneTrack = this.oneTrack;
        if (oneTrack != null) {
            oneTrack.track(str, arrayMap);
        } else {
            throwNotInit();
        }
    }

    public final void trackView(String tip, String str) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        String name = Event.view.name();
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("tip", tip);
        Long l = this.userId;
        if (l != null) {
            arrayMap.put("user_id", String.valueOf(l.longValue()));
        }
        if (str != null) {
            arrayMap.put("ref_tip", str);
        }
        track(name, arrayMap);
    }

    public final void trackView(String tip, String str, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        String name = Event.view.name();
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("tip", tip);
        Long l = this.userId;
        if (l != null) {
            arrayMap.put("user_id", String.valueOf(l.longValue()));
        }
        if (str != null) {
            arrayMap.put("ref_tip", str);
        }
        if (map != null) {
            arrayMap.putAll(map);
        }
        track(name, arrayMap);
    }

    public final void trackClick(String tip, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        String name = Event.click.name();
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("tip", tip);
        Long l = this.userId;
        if (l != null) {
            arrayMap.put("user_id", String.valueOf(l.longValue()));
        }
        if (map != null) {
            arrayMap.putAll(map);
        }
        track(name, arrayMap);
    }

    /** A click on the named element (the callers' other form of trackElementClick). */
    public final void trackClick(String name, String tip) {
        trackElementClick(name, tip);
    }

    public final void trackElementClick(String name, String tip) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        Map<String, String> arrayMap = new android.util.ArrayMap<>();
        arrayMap.put("element_name", name);
        trackClick(tip, arrayMap);
    }

    public final void trackLogin(String tip, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        String name = Event.login.name();
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("tip", tip);
        Long l = this.userId;
        if (l != null) {
            arrayMap.put("user_id", String.valueOf(l.longValue()));
        }
        if (map != null) {
            arrayMap.putAll(map);
        }
        track(name, arrayMap);
    }

    public final void trackExpose(String tip, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        String name = Event.expose.name();
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("tip", tip);
        Long l = this.userId;
        if (l != null) {
            arrayMap.put("user_id", String.valueOf(l.longValue()));
        }
        if (map != null) {
            arrayMap.putAll(map);
        }
        track(name, arrayMap);
    }

    public final void expose(String tip, Map<String, String> map) {
        trackExpose(tip, map);
    }

    public final void click(String tip, Map<String, String> map) {
        trackClick(tip, map);
    }

    public final void trackSwipe(String tip, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        String name = Event.swipe.name();
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("tip", tip);
        if (map != null) {
            arrayMap.putAll(map);
        }
        track(name, arrayMap);
    }

    private static void throwNotInit() {
        throw new IllegalStateException("EventTrack not init");
    }

    public static final AppEventTrack getInstance() {
        return Companion.getInstance();
    }

    public static AppEventTrack getSharedInstance() {
        return getInstance();
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0004H\u0007R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006", d2 = {"Lcom/valletro/zalrivo/event/AppEventTrack$Companion;",
            "", "()V", "INSTANCE", "Lcom/valletro/zalrivo/event/AppEventTrack;", "getInstance", "event_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AppEventTrack getInstance() {
            if (AppEventTrack.instance == null) {
                AppEventTrack appEventTrack;
                synchronized (this) {
                    if (AppEventTrack.instance == null) {
                        AppEventTrack.instance = new AppEventTrack(null);
                    }
                    appEventTrack = AppEventTrack.instance;
                    if (appEventTrack == null) {
                        Intrinsics.throwNpe();
                    }
                }
                return appEventTrack;
            }
            AppEventTrack appEventTrack2 = AppEventTrack.instance;
            if (appEventTrack2 == null) {
                Intrinsics.throwNpe();
            }
            return appEventTrack2;
        }
    }
}
