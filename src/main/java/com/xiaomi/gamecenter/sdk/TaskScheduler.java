/*
 * Runs Runnables after a delay on a single background thread, counting each delay down in 100 ms
 * ticks. start3 creates the queue and starts the worker. postDelayed and removeTask change the
 * queue under lock, and stop sets the cancel flag and wakes the worker. The worker waits on lock
 * while the queue is empty; otherwise it calls runDueTasks and then sleeps 100 ms. Tasks run on
 * the worker thread while lock is held, so a slow task blocks callers of postDelayed and
 * removeTask.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class TaskScheduler {
    public static boolean started = false;
    static boolean cancelled;
    static final Object lock = new Object();
    static Thread thread;
    /**
     * Only start3 creates this list, so postDelayed, removeTask and runDueTasks need start3 to
     * have run first.
     */
    static LinkedList<DelayedTask> tasks;

    // Starts a worker that checks the queued tasks every 100 ms.
    public static void start3() {
        cancelled = false;
        tasks = new LinkedList();
        started = true;
        thread = new Thread() {
            @Override
            public final void run() {
                super.run();
                while (true) {
                    try {
                        synchronized (TaskScheduler.lock) {
                            if (TaskScheduler.tasks.size() == 0) {
                                // postDelayed or stop wakes this wait with notify. After waking,
                                // the loop goes on without checking the queue size again.
                                TaskScheduler.lock.wait();
                            }
                        }
                        // This check comes after the wait, so a stop that wakes an idle worker
                        // ends it before any task runs.
                        if (TaskScheduler.cancelled) {
                            return;
                        }
                        TaskScheduler.runDueTasks();
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    public static void stop() {
        // The flag is set before notify so the worker sees it as soon as it wakes.
        cancelled = true;
        synchronized (lock) {
            lock.notify();
        }
        try {
            // Waits at most 100 ms for the worker to return.
            thread.join(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postDelayed(Runnable task, float ms) {
        if (task == null) {
            return;
        }
        float delay = ms;
        // A negative delay is treated as 0, which runs on the next pass of the worker.
        if (delay < 0.0f) {
            delay = 0.0f;
        }
        synchronized (lock) {
            DelayedTask delayedTask = new DelayedTask();
            delayedTask.delay = delay;
            delayedTask.task = task;
            tasks.add(delayedTask);
            // Wakes the worker if it is waiting on an empty queue.
            lock.notify();
        }
    }

    public static boolean removeTask(Runnable task) {
        if (task == null) {
            return false;
        }
        synchronized (lock) {
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                DelayedTask taski = (DelayedTask) it.next();

                // Matches by identity and removes every entry that holds this Runnable. The result
                // is true for any non-null task, whether or not a match was found.
                if (taski.task == task) {
                    it.remove();
                }
            }
        }
        return true;
    }

    // Runs tasks whose delay has run out and counts the others down by one tick.
    static void runDueTasks() {
        synchronized (lock) {
            ArrayList<DelayedTask> finishedTasks = new ArrayList();
            // Loops over a copy, because a task's run can call postDelayed or removeTask on this
            // same thread (the lock is reentrant) and change tasks while the loop is still going.
            Iterator it = new ArrayList<DelayedTask>(tasks).iterator();
            while (it.hasNext()) {
                DelayedTask taski = (DelayedTask) it.next();
                if (taski == null || taski.task == null) {
                    return;
                }
                // A task posted with 250 ms goes 250, 150, 50, -50 on the first three passes and
                // runs on the fourth.
                if (taski.delay <= 0.0f) {
                    taski.task.run();
                    finishedTasks.add(taski);
                } else {
                    taski.delay -= 100.0f;
                }
            }
            if (finishedTasks.size() > 0) {
                tasks.removeAll(finishedTasks);
            }
        }
    }

    static final class DelayedTask {
        public float delay;
        public Runnable task;

        DelayedTask() {
        }
    }
}
