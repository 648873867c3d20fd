package com.valletro.zalrivo.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared threads: one pool for disk and network work (under each name the callers use
 * for it), two small fixed pools, and the main thread.
 */
public final class AppExecutors {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    public static final ExecutorService background = ioExecutor;
    public static final ExecutorService networkIO = ioExecutor;
    public static final ExecutorService networkExecutor = ioExecutor;
    public static final ExecutorService executor = ioExecutor;

    public static final ExecutorService fiveThreadExecutor = Executors.newFixedThreadPool(5);
    public static final ExecutorService twoThreadExecutor = Executors.newFixedThreadPool(2);

    public static final Executor mainThread = AppExecutors::postToMain;
    public static final Executor mainThreadExecutor = mainThread;

    private AppExecutors() {
    }

    public static void runInBackground(Runnable runnable) {
        ioExecutor.execute(runnable);
    }

    /** Runs on the main thread: at once when already there, else posted to it. */
    public static void postToMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /** Always posted to the main thread, to run after the current message. */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
