package com.valletro.zalrivo.common.recorder;

import android.app.Application;
import android.content.Context;

import com.valletro.zalrivo.common.recorder.core.RecordConfig;
import com.valletro.zalrivo.common.recorder.core.RecordService;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.xiaomi.gamecenter.sdk.FileCallback;
import com.xiaomi.gamecenter.sdk.RecordDataListener;
import com.xiaomi.gamecenter.sdk.RecordFftDataListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.RecordSoundSizeListener;

@Metadata(mv = {1, 1, 16}, d1 = "\0^\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 '2\u00020\u0001:\u0002'(B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\bJ\u0010\u0010\t\u001a\u00020\u00062\b\u0010\n\u001a\u0004\u0018\u00010\u000bJ\u0010\u0010\f\u001a\u00020\r2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fJ\b\u0010\u0010\u001a\u0004\u0018\u00010\u000bJ\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012J\u0016\u0010\u0013\u001a\u00020\r2\u0006\u0010\u0014\u001a\u00020\u00042\u0006\u0010\u0015\u001a\u00020\u0006J\u0006\u0010\u0016\u001a\u00020\rJ\u0006\u0010\u0017\u001a\u00020\rJ\u0006\u0010\u0018\u001a\u00020\rJ\u0010\u0010\u0019\u001a\u00020\r2\b\u0010\u001a\u001a\u0004\u0018\u00010\u001bJ\u0010\u0010\u001c\u001a\u00020\r2\b\u0010\u001d\u001a\u0004\u0018\u00010\u001eJ\u0010\u0010\u001f\u001a\u00020\r2\b\u0010\u001a\u001a\u0004\u0018\u00010 J\u0010\u0010!\u001a\u00020\r2\b\u0010\u001a\u001a\u0004\u0018\u00010\"J\u0010\u0010#\u001a\u00020\r2\b\u0010\u001a\u001a\u0004\u0018\u00010$J\u0006\u0010%\u001a\u00020\rJ\u0006\u0010&\u001a\u00020\rR\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006)", d2 = {"Lcom/valletro/zalrivo/common/recorder/RecordManager;", "", "()V", "context", "Landroid/app/Application;", "changeFormat", "", "recordFormat", "Lcom/valletro/zalrivo/common/recorder/core/RecordConfig$RecordFormat;", "changeRecordConfig", "recordConfig", "Lcom/valletro/zalrivo/common/recorder/core/RecordConfig;", "changeRecordDir", "", "recordDir", "", "getRecordConfig", "getState", "Lcom/valletro/zalrivo/common/recorder/core/RecordHelper$RecordState;", "init", "application", "showLog", "pause", "release", "resume", "setRecordDataListener", "listener", "Lcom/valletro/zalrivo/common/recorder/core/listener/RecordDataListener;", "setRecordFftDataListener", "recordFftDataListener", "Lcom/valletro/zalrivo/common/recorder/core/listener/RecordFftDataListener;", "setRecordResultListener", "Lcom/valletro/zalrivo/common/recorder/core/listener/RecordResultListener;", "setRecordSoundSizeListener", "Lcom/valletro/zalrivo/common/recorder/core/listener/RecordSoundSizeListener;", "setRecordStateListener", "Lcom/valletro/zalrivo/common/recorder/core/listener/RecordStateListener;", "start", "stop", "Companion", "SingletonHolder", "common_release"})
public final class RecordManager {
    public static final RecordManager.Companion Companion = new RecordManager.Companion((DefaultConstructorMarker) null);
    public static final java.lang.String TAG;
    public Application context;

    static {
        final java.lang.String simpleName = RecordManager.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "RecordManager::class.java.simpleName");
        TAG = simpleName;
    }

    private RecordManager() {
        super();
    }

    public RecordManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public final void stopService() {
        final Application application = this.context;
        if (application == null) {
            return;
        }
        RecordService.stopRecordService((Context) application);
    }

    public static void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        RecordService.setRecordSoundSizeListener(listener);
    }

    public static RecordManager getInstance() {
        return RecordManager.Companion.getInstance();
    }

    public final void init(Application application, boolean showLog) {
        this.context = application;
        RecordService.showLog = showLog;
    }

    public final void start() {
        final Application application = this.context;
        if (application == null) {
            return;
        }
        RecordService.startRecording((Context) application);
    }

    public void setRecordDataListener(RecordDataListener listener) {
        RecordService.setRecordDataListener(listener);
    }

    public void setRecordFftDataListener(RecordFftDataListener recordFftDataListener) {
        RecordService.setRecordFftDataListener(recordFftDataListener);
    }

    public void setRecordResultListener(FileCallback listener) {
        RecordService.setRecordResultListener(listener);
    }

    public static boolean changeFormat(RecordConfig.RecordFormat recordFormat) {
        return RecordService.changeFormat(recordFormat);
    }

    public static RecordConfig getRecordConfig() {
        return RecordService.getRecordConfig();
    }

    public static void changeRecordDir(java.lang.String recordDir) {
        RecordService.changeRecordDir(recordDir);
    }

    //伴生对象
    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0006H\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/common/recorder/RecordManager$Companion;", "", "()V", "TAG", "", "getInstance", "Lcom/valletro/zalrivo/common/recorder/RecordManager;", "common_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static RecordManager getInstance() {
            return RecordManager.SingletonHolder.INSTANCE.getHolder();
        }

    }

    //单例管理类
    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c2\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/common/recorder/RecordManager$SingletonHolder;", "", "()V", "holder", "Lcom/valletro/zalrivo/common/recorder/RecordManager;", "getHolder", "()Lcom/valletro/zalrivo/common/recorder/RecordManager;", "common_release"})
    static final class SingletonHolder {
        public static final RecordManager.SingletonHolder INSTANCE = new RecordManager.SingletonHolder();
        private static final RecordManager holder = new RecordManager((DefaultConstructorMarker) null);

        private SingletonHolder() {
        }

        public static RecordManager getHolder() {
            return holder;
        }
    }
}
