package com.xiaomi.gamecenter.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * One background thread for work handed off from push, timer and network threads, and the main
 * thread to post and observe results on.
 */
public final class BackgroundExecutor implements Executor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "background-executor");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on the background thread, after the tasks handed in before it.
     */
    @Override
    public void execute(Runnable task) {
        worker.execute(task);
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
