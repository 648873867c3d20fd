package com.valletro.zalrivo.common.player;

import android.content.BroadcastReceiver;
import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.player.volume.SystemVolumeChangeManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.IAphPlayer;
import com.xiaomi.gamecenter.sdk.OnPlayerEventListener;
import com.xiaomi.gamecenter.sdk.PlaybackState;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 16}, d1 = "\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u0003\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\f\b&\u0018\0 *2\u00020\u00012\u00020\u0002:\u0001*B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u000e\u001a\u00020\u000fH\u0002J\b\u0010\u0010\u001a\u00020\u0011H\u0016J\b\u0010\u0012\u001a\u00020\u0011H\u0016J\b\u0010\u0013\u001a\u00020\u000fH\u0004J\b\u0010\u0014\u001a\u00020\u000fH\u0004J\u0010\u0010\u0015\u001a\u00020\u000f2\u0006\u0010\u0016\u001a\u00020\u0017H\u0004J\b\u0010\u0018\u001a\u00020\u000fH\u0004J\u0018\u0010\u0019\u001a\u00020\u000f2\u0006\u0010\u001a\u001a\u00020\u001b2\u0006\u0010\u001c\u001a\u00020\u001bH\u0002J\u0010\u0010\u001d\u001a\u00020\u000f2\u0006\u0010\u001e\u001a\u00020\u001fH\u0004J\u0010\u0010 \u001a\u00020\u000f2\u0006\u0010!\u001a\u00020\u001fH\u0004J\u0010\u0010\"\u001a\u00020\u000f2\u0006\u0010#\u001a\u00020\u0011H\u0004J\b\u0010$\u001a\u00020\u000fH\u0002J\b\u0010%\u001a\u00020\u000fH\u0016J\b\u0010&\u001a\u00020\u000fH\u0016J\u0010\u0010'\u001a\u00020\u000f2\b\u0010(\u001a\u0004\u0018\u00010\u0005J\u0012\u0010)\u001a\u00020\u000f2\b\u0010(\u001a\u0004\u0018\u00010\u0007H\u0016R\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006+", d2 = {"Lcom/valletro/zalrivo/common/player/AphBasePlayer;",
        "Lcom/valletro/zalrivo/common/player/IAphPlayer;", "Ljava/lang/Runnable;", "()V", "dataCaptureListener",
        "Landroid/media/audiofx/Visualizer$OnDataCaptureListener;", "playerEventListener",
        "Lcom/valletro/zalrivo/common/player/OnPlayerEventListener;", "progressHandler", "Landroid/os/Handler;",
        "visualizerWrapper", "Lcom/valletro/zalrivo/common/player/AphVisualizer;", "volumeChangeManager",
        "Lcom/valletro/zalrivo/common/player/volume/SystemVolumeChangeManager;", "ensureHandler", "",
        "getCurrentSystemVolume", "", "getMaxSystemVolume", "notifyOnBuffering", "notifyOnCompleted", "notifyOnError",
        "throwable", "", "notifyOnPrepared", "notifyOnProgressUpdate", "currentPosition", "", "duration",
        "notifyOnStarted", "isResume", "", "notifyOnStopped", "isPause", "onAudioSessionIdLoaded", "audioSessionId",
        "postProgressRunnable", "release", "run", "setOnDataCaptureListener", "listener", "setOnPlayEventListener",
        "Companion", "common_release"})
public abstract class AphBasePlayer implements IAphPlayer, Runnable {
    public static final Companion Companion = new Companion(null);
    private Handler progressHandler;
    public OnPlayerEventListener playerEventListener;
    protected AphVisualizer visualizerWrapper;
    public Visualizer.OnDataCaptureListener dataCaptureListener;
    private SystemVolumeChangeManager volumeChangeManager = new SystemVolumeChangeManager();

    private void ensureHandler() {
        if (this.progressHandler == null) {
            this.progressHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void release() {
        if (this.progressHandler != null) {
            Handler handler = this.progressHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        this.progressHandler = null;
        this.dataCaptureListener = null;
        if (this.visualizerWrapper != null) {
            AphVisualizer aphVisualizer = this.visualizerWrapper;
            if (aphVisualizer != null) {
                aphVisualizer.release();
            }
        }
        this.visualizerWrapper = null;
        if (this.volumeChangeManager != null) {
            SystemVolumeChangeManager systemVolumeChangeManager = this.volumeChangeManager;
            if (systemVolumeChangeManager != null) {
                if (!(systemVolumeChangeManager.volumeChangedReceiver == null || !systemVolumeChangeManager.hasRegisteredReceiver)) {
                    AppContextProvider.getContext().unregisterReceiver((BroadcastReceiver) systemVolumeChangeManager.volumeChangedReceiver);
                }
                systemVolumeChangeManager.observer = null;
                systemVolumeChangeManager.volumeChangedReceiver = null;
                systemVolumeChangeManager.hasRegisteredReceiver = false;
            }
        }
        this.volumeChangeManager = null;
    }

    public final int getCurrentSystemVolume() {
        SystemVolumeChangeManager systemVolumeChangeManager = this.volumeChangeManager;
        return systemVolumeChangeManager != null ? systemVolumeChangeManager.currentVolume : -1;
    }

    public final int getMaxSystemVolume() {
        SystemVolumeChangeManager systemVolumeChangeManager = this.volumeChangeManager;
        return systemVolumeChangeManager != null ? systemVolumeChangeManager.maxVolume : -1;
    }

    @Override
    public void run() {
        long currentPosition = getCurrentPosition();
        long duration = getDuration();
        OnPlayerEventListener onPlayerEventListener = this.playerEventListener;
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onProgressUpdate(this, currentPosition, duration);
        }
        postProgressRunnable();
    }

    public final void notifyOnStarted(boolean z) {
        PlaybackState.setPlaying(true);
        OnPlayerEventListener onPlayerEventListener = this.playerEventListener;
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onStarted(this);
            onPlayerEventListener.onProgressUpdate(this, getCurrentPosition(), getDuration());
            postProgressRunnable();
        }
        AphVisualizer aphVisualizer = this.visualizerWrapper;
        if (aphVisualizer != null && aphVisualizer.visualizer != null) {
            AppExecutors.twoThreadExecutor.execute(new EnableTask(aphVisualizer));
        }
    }

    public final void notifyOnStopped(boolean z) {
        OnPlayerEventListener onPlayerEventListener = this.playerEventListener;
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onStopped(this, z);
        }
        if (this.progressHandler != null) {
            Handler handler = this.progressHandler;
            if (handler != null) {
                handler.removeCallbacks(this);
            }
        }
        AphVisualizer aphVisualizer = this.visualizerWrapper;
        if (!(aphVisualizer == null || aphVisualizer.visualizer == null)) {
            AppExecutors.twoThreadExecutor.execute(new DisableTask(aphVisualizer));
        }
        PlaybackState.setPlaying(false);
    }

    public final void setOnPlayEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.playerEventListener = onPlayerEventListener;
    }

    public final void setOnDataCaptureListener(Visualizer.OnDataCaptureListener listener) {
        this.dataCaptureListener = listener;
    }

    /** The spectrum of what plays goes to the capture listener, once the player's audio session is known. */
    protected final void onAudioSessionIdLoaded(int audioSessionId) {
        if (this.dataCaptureListener != null && this.visualizerWrapper == null) {
            this.visualizerWrapper = new AphVisualizer();
            AppExecutors.twoThreadExecutor.execute(new CreateVisualizerTask(this.visualizerWrapper, audioSessionId, this.dataCaptureListener));
        }
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/common/player/AphBasePlayer$Companion;",
            "", "()V", "DEFAULT_AUDIO_SESSION_ID", "", "DEFAULT_DELAY_DURATION", "", "common_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker aye) {
            this();
        }
    }

    private final void postProgressRunnable() {
        ensureHandler();
        if (this.progressHandler != null) {
            Handler handler = this.progressHandler;
            if (handler != null) {
                handler.removeCallbacks(this);
            }
        }
        // Schedule the next tick on the next 300 ms boundary of the uptime clock.
        long uptimeMillis = SystemClock.uptimeMillis();
        long j = ((long) 300) - (uptimeMillis % ((long) 300));
        Handler handler2 = this.progressHandler;
        if (handler2 != null) {
            handler2.postAtTime(this, uptimeMillis + j);
        }
    }
}
