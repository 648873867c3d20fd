package com.xiaomi.gamecenter.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One background thread for work handed off from push, timer and network threads, and a handle
 * on the main thread to post results back to.
 */
public final class BackgroundExecutor implements Executor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "background-executor");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Scheduler scheduler = Schedulers.from(worker);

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
     * The background thread as a scheduler.
     */
    public static Scheduler scheduler() {
        return INSTANCE.scheduler;
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
