package com.valletro.zalrivo.common.player;

import android.media.audiofx.Visualizer;

import com.valletro.zalrivo.common.AppExecutors;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\0 \u00122\u00020\u0001:\u0001\u0012B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bJ\u0006\u0010\f\u001a\u00020\u0007J\u0010\u0010\r\u001a\u00020\u00072\u0006\u0010\u000e\u001a\u00020\u000fH\u0002J\u0006\u0010\u0010\u001a\u00020\u0007J\u0006\u0010\u0011\u001a\u00020\u0007R\u0016\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"Lcom/valletro/zalrivo/common/player/AphVisualizer;",
        "", "()V", "visualizer", "Ljava/util/concurrent/atomic/AtomicReference;", "Landroid/media/audiofx/Visualizer;",
        "createVisualizer", "", "audioSessionId", "", "listener",
        "Landroid/media/audiofx/Visualizer$OnDataCaptureListener;", "release", "setEnableWithRetry", "enable", "",
        "start", "stop", "Companion", "common_release"})
public final class AphVisualizer {
    public static final Companion Companion = new Companion(null);
    AtomicReference<Visualizer> visualizer;

    public final void release() {
        AppExecutors.twoThreadExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                AtomicReference<Visualizer> atomicReference = AphVisualizer.this.visualizer;
                if (atomicReference != null) {
                    Visualizer visualizer = atomicReference.get();
                    if (visualizer != null) {
                        try {
                            visualizer.setEnabled(false);
                        } catch (Exception e) {
                            Timber.e("AphVisualizer release error:" + e);
                        } finally {
                            visualizer.release();
                            AphVisualizer.this.visualizer = null;
                        }
                    }
                }
            }
        });
    }

    public static final void setEnableWithRetry(AphVisualizer aphVisualizer, boolean enable) {
        AtomicReference<Visualizer> atomicReference = aphVisualizer.visualizer;
        if (atomicReference != null) {
            Visualizer visualizer = atomicReference.get();
            if (visualizer != null) {
                try {
                    // A non-zero result means failure; retry at most three more times.
                    int result = visualizer.setEnabled(enable);
                    int i = 0;
                    while (result != 0 && i < 3) {
                        result = visualizer.setEnabled(enable);
                        i++;
                    }
                } catch (Exception e) {
                    Timber.e("AphVisualizer setEnableWithRetry error:" + e);
                }
            }
        }
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lcom/valletro/zalrivo/common/player/AphVisualizer$Companion;",
            "", "()V", "TAG", "", "common_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker aye) {
            this();
        }
    }
}
