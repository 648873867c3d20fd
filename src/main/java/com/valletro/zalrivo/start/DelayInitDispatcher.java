/*
 * Queues startup tasks and runs them one per idle pass of the message queue its idle handler is
 * attached to, each through a DispatchRunnable.
 */
package com.valletro.zalrivo.start;

import android.os.MessageQueue;

import com.valletro.zalrivo.start.task.DispatchRunnable;
import com.valletro.zalrivo.start.task.Task;

import java.util.LinkedList;
import java.util.Queue;

public class DelayInitDispatcher {

  private Queue<Task> taskQueue = new LinkedList<>();

  private MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
    @Override
    public boolean queueIdle() {
      if (taskQueue.size() > 0) {
        Task task = taskQueue.poll();
        new DispatchRunnable(task).run();
      }
      // True keeps the handler for the next idle pass; false drops it once the queue is empty.
      return !taskQueue.isEmpty();
    }
  };

}
