package com.valletro.zalrivo.common.player.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valletro.zalrivo.common.utils.AppContextProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.OnVolumeChangeObserver;
import com.xiaomi.gamecenter.sdk.VolumeUtils;

import java.lang.ref.WeakReference;

//音量变化 监听类
@Metadata(mv = {1, 1, 16}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\0 \u00122\u00020\u0001:\u0002\u0012\u0013B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\f\u001a\u00020\u0004J\u0006\u0010\r\u001a\u00020\u0004J\b\u0010\u000e\u001a\u00020\u000fH\u0002J\u0010\u0010\u0010\u001a\u00020\u000f2\b\u0010\b\u001a\u0004\u0018\u00010\tJ\u0006\u0010\u0011\u001a\u00020\u000fR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Lcom/valletro/zalrivo/common/player/volume/SystemVolumeChangeManager;", "", "()V", "currentVolume", "", "hasRegisteredReceiver", "", "maxVolume", "observer", "Lcom/valletro/zalrivo/common/player/volume/OnVolumeChangeObserver;", "volumeChangedReceiver", "Lcom/valletro/zalrivo/common/player/volume/SystemVolumeChangeManager$VolumeChangedReceiver;", "getCurrentVolume", "getMaxVolume", "register", "", "setObserver", "unregister", "Companion", "VolumeChangedReceiver", "common_release"})
public final class SystemVolumeChangeManager {
    public static final SystemVolumeChangeManager.Companion Companion = new SystemVolumeChangeManager.Companion((DefaultConstructorMarker) null);
    public OnVolumeChangeObserver observer;
    public int currentVolume = -1;
    public int maxVolume = -1;
    public boolean hasRegisteredReceiver = false;
    public SystemVolumeChangeManager.VolumeChangedReceiver volumeChangedReceiver;

    public SystemVolumeChangeManager() {
        super();
        this.currentVolume = VolumeUtils.getCurrentVolume();
        this.maxVolume = VolumeUtils.getMaxVolume();
        this.volumeChangedReceiver = new SystemVolumeChangeManager.VolumeChangedReceiver(this);
        AppContextProvider.getContext().registerReceiver((BroadcastReceiver) this.volumeChangedReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        this.hasRegisteredReceiver = true;
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u001c\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016R\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00030\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lcom/valletro/zalrivo/common/player/volume/SystemVolumeChangeManager$VolumeChangedReceiver;", "Landroid/content/BroadcastReceiver;", "manager", "Lcom/valletro/zalrivo/common/player/volume/SystemVolumeChangeManager;", "(Lcom/valletro/zalrivo/common/player/volume/SystemVolumeChangeManager;)V", "managerRef", "Ljava/lang/ref/WeakReference;", "onReceive", "", "context", "Landroid/content/Context;", "intent", "Landroid/content/Intent;", "common_release"})
    public static final class VolumeChangedReceiver extends BroadcastReceiver {
        private final WeakReference<SystemVolumeChangeManager> managerRef;

        public VolumeChangedReceiver(SystemVolumeChangeManager manager) {
            super();
            Intrinsics.checkParameterIsNotNull(manager, "manager");
            this.managerRef = new WeakReference<SystemVolumeChangeManager>(manager);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final SystemVolumeChangeManager referenced = (SystemVolumeChangeManager) this.managerRef.get();
            if ((SystemVolumeChangeManager) referenced == null) {
                AppContextProvider.getContext().unregisterReceiver(this);
                return;
            }
            final SystemVolumeChangeManager manager = (SystemVolumeChangeManager) referenced;
            if (Intrinsics.areEqual("android.media.VOLUME_CHANGED_ACTION", intent.getAction())) {
                manager.currentVolume = VolumeUtils.getCurrentVolume();
                manager.maxVolume = VolumeUtils.getMaxVolume();
                if (manager.observer != null) {
                    int currentVolume = manager.currentVolume;
                    int maxVolume = manager.maxVolume;
                    manager.observer.onVolumeChanged(currentVolume, maxVolume);
                }
            }
        }
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lcom/valletro/zalrivo/common/player/volume/SystemVolumeChangeManager$Companion;", "", "()V", "SYSTEM_VOLUME_CHANGE_ACTION", "", "common_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
