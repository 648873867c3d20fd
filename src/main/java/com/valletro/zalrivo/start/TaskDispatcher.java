/*
 * Coordinates app startup tasks. addTask puts each MainTask aside for runMainTasks, which runs
 * them in order on the caller. For every other task it records the classes the task depends on and
 * counts it when it is blocking. dispatch submits non-main tasks to Task's shared executor, each
 * wrapped in a DispatchRunnable that gets this dispatcher. onTaskFinished lowers waitingCount and
 * waitLatch for blocking tasks, and notifyDependents counts down the latch of each task waiting on
 * a finished class. waitLatch is assigned outside this class and must exist before onTaskFinished
 * or waitForTasks run.
 */
package com.valletro.zalrivo.start;

import android.content.Context;

import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.rpc.milink.ChannelType;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.start.task.DispatchRunnable;
import com.valletro.zalrivo.start.task.MainTask;
import com.valletro.zalrivo.start.task.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskDispatcher {

  public static Context appContext;
  /**
   * Futures returned by the executor for the tasks that dispatch submits.
   */
  private List<Future> futures = new ArrayList<>();

  public List<Task> tasks = new ArrayList<>();
  public List<Class<? extends Task>> taskClasses = new ArrayList<>();
  /**
   * The MainTasks that addTask was given: runMainTasks runs them on the calling (main) thread.
   */
  private volatile List<Task> mainTasks = new ArrayList<>();
  // countdownlatch 锁
  public CountDownLatch waitLatch;
  // 需要wait的task
  public AtomicInteger waitingCount = new AtomicInteger();
  /**
   * Copy-on-write, so waitForTasks can iterate it while onTaskFinished removes entries from other
   * threads.
   */
  private List<Task> needWaitTasks = new CopyOnWriteArrayList<>();
  // 已经完成了的task
  private volatile List<Class<? extends Task>> completedClasses = new ArrayList<>(100);
  /**
   * Maps a dependency class to every task that listed it; notifyDependents counts down the latch
   * of each listed task.
   */
  private HashMap<Class<? extends Task>, ArrayList<Task>> dependents = new HashMap<>();
  public static volatile boolean initialized = false;
  public static boolean mainPhaseDone = false;
  public AtomicInteger pendingCount = new AtomicInteger();
  public long startTime;

  public final TaskDispatcher addTask(Task task) {
    if (task instanceof MainTask) {
      mainTasks.add(task);
      return this;
    }
    registerDependencies(task);
    tasks.add(task);
    taskClasses.add(task.getClass());
    if (needsWait(task)) {
      needWaitTasks.add(task);
      waitingCount.getAndIncrement();
    }
    return this;
  }

  private void registerDependencies(Task task) {
    if (task.getDependencies() != null && task.getDependencies().size() > 0) {
      for (Class<? extends Task> dependencyCls : task.getDependencies()) {
        if (dependents.get(dependencyCls) == null) {
          dependents.put(dependencyCls, new ArrayList<>());
        }
        dependents.get(dependencyCls).add(task);
        if (completedClasses.contains(dependencyCls)) {
          // Only blocking tasks enter completedClasses. A task added after its blocking dependency
          // finished therefore gets that countdown here instead of from notifyDependents.
          task.latch.countDown();
        }
      }
    }
  }

  private static boolean needsWait(Task task) {
    // Only blocking tasks are tracked in needWaitTasks, waitingCount and waitLatch.
    if (task.isBlocking()) {
      return true;
    }
    return false;
  }

  public void runMainTasks() {
    startTime = System.currentTimeMillis();
    for (Task task : mainTasks) {
      long duration = System.currentTimeMillis();
      DispatchRunnable dispatchRunnable = new DispatchRunnable(task, this);
      // Runs synchronously, so main tasks execute in the order added and each log line shows that
      // task's own milliseconds.
      dispatchRunnable.run();

      LogInfo.log("real main " + task.getClass().getSimpleName() + " cost   " +
              (System.currentTimeMillis() - duration));

    }
    LogInfo.log("maintask cost " + (System.currentTimeMillis() - startTime));
  }

  public void dispatch() {
    for (Task task : tasks) {
      if (task.needsRun() && !mainPhaseDone) {
        onTaskFinished(task);
        notifyDependents(task);
      } else {
        // Each submitted task is wrapped together with this dispatcher, and its future is kept in
        // futures.
        Future future = Task.getExecutor().submit(new DispatchRunnable(task, this));
        futures.add(future);
      }
      task.finished = true;
    }
  }

  public final void notifyDependents(Task task) {
    ArrayList<Task> arrayList = dependents.get(task.getClass());
    if (arrayList != null && arrayList.size() > 0) {
      for (Task dependent : arrayList) {
        //执行完一个task  下面有多少依赖者  让他的countDownLatch - 1 减到 0了  才能执行
        dependent.latch.countDown();
      }
    }
  }

  public final void onTaskFinished(Task task) {
    // Non-blocking tasks change no counters here.
    if (TaskDispatcher.needsWait(task)) {
      //计数减一
      completedClasses.add(task.getClass());
      needWaitTasks.remove(task);
      waitLatch.countDown();
      waitingCount.getAndDecrement();
    }
  }

  public final void waitForTasks() {
    try {
      if (Constants.channelType == ChannelType.TEST || Constants.channelType == ChannelType.DEV) {
        LogInfo.log("still has " + waitingCount.get());
        for (Task task : needWaitTasks) {
          LogInfo.log("needWait: " + task.getClass().getSimpleName());
        }
      }

      if (waitingCount.get() > 0) {
        // Returns when the latch reaches zero, after 10,000 ms, or on interrupt, without telling
        // the caller which happened.
        waitLatch.await(10000, TimeUnit.MILLISECONDS);
      }
    } catch (InterruptedException e) {
    }
  }

}
