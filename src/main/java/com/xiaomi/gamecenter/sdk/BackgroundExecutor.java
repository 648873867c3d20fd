package com.xiaomi.gamecenter.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Hands work from push, timer and network threads over to the main thread, where its callers show
 * toasts and call back their views and listeners; Rx results are observed there too.
 */
public final class BackgroundExecutor implements Executor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on the main thread, after the tasks handed in before it.
     */
    @Override
    public void execute(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Posts the task to the main thread; false when the main looper is quitting.
     */
    public Boolean post(Runnable task) {
        return mainHandler.post(task);
    }

    /**
     * Where Rx results are observed: the main thread (callers touch views and call setValue there).
     */
    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
