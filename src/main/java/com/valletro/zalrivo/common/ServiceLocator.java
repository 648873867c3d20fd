/*
 * Two static thread pools that start with no threads. Through the SynchronousQueue, each task goes
 * to an idle worker or a new thread, up to 64 running per pool. Past that, the default rejection
 * policy throws. Idle workers end after 60 seconds for network and 30 for io.
 */
package com.valletro.zalrivo.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ServiceLocator {
    public static final ExecutorService networkExecutor = new ThreadPoolExecutor(0, 64,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<>(),
            runnable -> ServiceLocator.newNetworkThread(runnable));

    public static final ExecutorService ioExecutor = new ThreadPoolExecutor(0, 64,
            30L, TimeUnit.SECONDS,
            new SynchronousQueue<>(),
            runnable -> ServiceLocator.newIoThread(runnable));

    /**
     * Workers are non-daemon, and every thread in a pool carries the same name.
     */
    private static Thread newIoThread(Runnable r) {
        Thread ioTask = new Thread(r, "io_worker");
        ioTask.setDaemon(false);
        return ioTask;
    }

    private static Thread newNetworkThread(Runnable r) {
        Thread networkTask = new Thread(r, "network_worker");
        networkTask.setDaemon(false);
        return networkTask;
    }
}
