package com.valletro.zalrivo.start.task;

import android.content.Context;

import com.valletro.zalrivo.start.TaskDispatcher;
import com.valletro.zalrivo.start.utils.DispatcherExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * Task are consumed by TaskDispatcher and executed in assigned thread.
 */

public abstract class Task implements Runnable {

    volatile boolean running;
    volatile boolean cancelled;

    public volatile boolean finished;


    /**
     * Lifecycle flags are volatile so dispatcher threads see each other's writes without locking.
     */
    volatile boolean started;

    /**
     * The name of the task, used to log.
     */
    protected String name = getClass().getSimpleName().toString();

    // The context of application.
    protected Context context = TaskDispatcher.appContext;


    /**
     * Captured once at construction, so a later change to mainPhaseDone does not reach an existing
     * task.
     */
    protected boolean enabled = TaskDispatcher.mainPhaseDone;


    public boolean isBlocking() {
        return false;
    }

    /**
     * Give a condition to let the Dispatcher know the task should be run or not.
     */
    public boolean needsRun() {
        return true;
    }

    /**
     * Give another tasks that this task depending on. That means we must ensure all the depend tasks
     * have been finished before running this task.
     *
     * @return the class list of the depend task.
     */
    public List<Class<? extends Task>> getDependencies() {
        // Null means no dependencies and yields a latch count of zero.
        return null;
    }

    // One count per dependency.
    public CountDownLatch latch = new CountDownLatch(getDependencies() == null ? 0 : getDependencies().size());


    public static ExecutorService getExecutor() {
        return DispatcherExecutor.getExecutor();
    }
}
