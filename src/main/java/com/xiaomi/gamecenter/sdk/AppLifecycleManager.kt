/*
 * Holds the app's last reported lifecycle state and foreground flag, fed by the internal change
 * methods, and republishes them through LiveData and registered foreground listeners. Every change
 * is funneled through runOnMainThread, so the fields, the LiveData values and the listener
 * callbacks are all updated on the main thread.
 */
package com.xiaomi.gamecenter.sdk

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

object AppLifecycleManager {
    const val STATE_ON_CREATE = 11
    const val STATE_ON_START = 12
    const val STATE_ON_RESUME = 13
    const val STATE_ON_PAUSE = 14
    const val STATE_ON_STOP = 15
    const val STATE_ON_DESTROY = 16

    private var currentState: Int = STATE_ON_DESTROY
    /**
     * False until the first changeForegroundState call.
     */
    private var inForeground = false

    var lifecycleObserver: LifecycleObserver? = null

    private val lifecycleLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }
    val foregroundLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val stateListeners: ArrayList<AppStateChangedListener> by lazy { arrayListOf() }
    private val foregroundListeners: ArrayList<AppStateListener> by lazy { arrayListOf() }


    fun isInForeground(): Boolean {
        return inForeground
    }

    fun registerForegroundListener(foregroundListener: AppStateListener) {
        // Skips a listener that is already registered, so each one is notified once per change.
        if (!foregroundListeners.contains(foregroundListener)) {
            foregroundListeners.add(foregroundListener)
        }
    }

    fun unregisterForegroundListener(foregroundListener: AppStateListener) {
        foregroundListeners.remove(foregroundListener)
    }

    internal fun log(info: String) {
        Timber.d("AppLifecycleManager state $info")
    }

    internal fun changeToLifecycleState(state: Int) {
        runOnMainThread {
            lifecycleLiveData.value = state
            currentState = state
            stateListeners.forEach {}
        }
    }

    internal fun changeForegroundState(isForeground: Boolean) {
        runOnMainThread {
            inForeground = isForeground
            foregroundLiveData.value = isForeground
            // Iterates a snapshot, so a listener may unregister itself inside its callback without
            // disturbing the loop.
            foregroundListeners.toList().forEach {
                it.onAppStateChanged(isForeground)
            }
        }
    }

    private fun runOnMainThread(function: () -> Unit) {
        // LiveData.setValue must run on the main thread; calls from other threads are posted to
        // the main looper and run later, in posting order.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            function.invoke()
        } else {
            handler.post {
                function.invoke()
            }
        }
    }
}
