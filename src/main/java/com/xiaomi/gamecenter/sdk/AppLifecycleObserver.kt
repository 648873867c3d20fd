/*
 * Translates lifecycle events of whatever owner it is attached to into AppLifecycleManager state
 * codes, logging each one. Resume and pause also flip the foreground flag, so foreground means
 * between ON_RESUME and ON_PAUSE rather than between start and stop.
 */
package com.xiaomi.gamecenter.sdk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.valletro.zalrivo.common.utils.AppContextProvider

class AppLifecycleObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        AppLifecycleManager.log("App onCreate..." + AppContextProvider.getApplication())
        AppLifecycleManager.changeToLifecycleState(AppLifecycleManager.STATE_ON_CREATE)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        AppLifecycleManager.log("App onStart...")
        AppLifecycleManager.changeToLifecycleState(AppLifecycleManager.STATE_ON_START)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        AppLifecycleManager.log("App onResume...")
        // The state change is requested before the foreground change; both go through the same
        // main-thread path, so observers see them in this order.
        AppLifecycleManager.changeToLifecycleState(AppLifecycleManager.STATE_ON_RESUME)
        AppLifecycleManager.changeForegroundState(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        AppLifecycleManager.log("App onPause...")
        AppLifecycleManager.changeToLifecycleState(AppLifecycleManager.STATE_ON_PAUSE)
        // The app is marked background on pause, not on stop, so an owner that is started but
        // paused already counts as background.
        AppLifecycleManager.changeForegroundState(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        AppLifecycleManager.log("App onStop...")
        AppLifecycleManager.changeToLifecycleState(AppLifecycleManager.STATE_ON_STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AppLifecycleManager.log("App onDestroy..." + AppContextProvider.getApplication())
        AppLifecycleManager.changeToLifecycleState(AppLifecycleManager.STATE_ON_DESTROY)
    }
}
