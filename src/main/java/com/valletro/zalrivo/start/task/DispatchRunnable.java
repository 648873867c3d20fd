package com.valletro.zalrivo.start.task;

import com.valletro.zalrivo.start.TaskDispatcher;

/**
 * Runs one task once the tasks it depends on have finished, then tells the dispatcher (when there
 * is one) so that the tasks waiting on it may start.
 */
public class DispatchRunnable implements Runnable {
    private final Task task;
    private final TaskDispatcher dispatcher;

    public DispatchRunnable(Task task) {
        this(task, null);
    }

    public DispatchRunnable(Task task, TaskDispatcher dispatcher) {
        this.task = task;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (task.cancelled) {
            return;
        }
        try {
            task.latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        task.started = true;
        task.running = true;
        try {
            task.run();
        } finally {
            task.running = false;
            task.finished = true;
            if (dispatcher != null) {
                dispatcher.notifyDependents(task);
                dispatcher.onTaskFinished(task);
            }
        }
    }
}
