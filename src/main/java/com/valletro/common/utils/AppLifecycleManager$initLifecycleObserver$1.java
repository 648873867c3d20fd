/*
 * Forwards each app lifecycle callback to AppEventBus.instance: it logs a line and then posts an
 * AppLifecycleEvent whose code runs from 11 to 16 in the order create, start, resume, pause, stop,
 * destroy. Pause and resume also post an AppForegroundEvent, false and true, right after their
 * lifecycle event.
 */
package com.valletro.common.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.base.core.util.AppEventBus;
import app.base.core.util.AppForegroundEvent;
import app.base.core.util.AppLifecycleEvent;

import u.g.i.f;

public final class AppLifecycleManager$initLifecycleObserver$1 implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        // Only the create and destroy messages append f.r(), which is concatenated through its
        // string form.
        AppEventBus.log(AppEventBus.instance, "App onCreate..." + f.r());
        AppEventBus.instance.post(new AppLifecycleEvent(11));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        AppEventBus.log(AppEventBus.instance, "App onDestroy..." + f.r());
        AppEventBus.instance.post(new AppLifecycleEvent(16));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        AppEventBus.log(AppEventBus.instance, "App onPause...");
        AppEventBus.instance.post(new AppLifecycleEvent(14));
        // The foreground flag is posted after code 14, so a subscriber to both events is handed
        // the pause code first.
        AppEventBus.instance.post(new AppForegroundEvent(false));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        AppEventBus.log(AppEventBus.instance, "App onResume...");
        AppEventBus.instance.post(new AppLifecycleEvent(13));
        // Resume mirrors pause: code 13 first, then the foreground flag set to true.
        AppEventBus.instance.post(new AppForegroundEvent(true));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        AppEventBus.log(AppEventBus.instance, "App onStart...");
        AppEventBus.instance.post(new AppLifecycleEvent(12));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        AppEventBus.log(AppEventBus.instance, "App onStop...");
        AppEventBus.instance.post(new AppLifecycleEvent(15));
    }
}
