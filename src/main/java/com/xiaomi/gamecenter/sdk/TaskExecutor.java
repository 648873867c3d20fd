/*
 * Runs AsyncTasks and runnables on four leveled thread pools, which initExecutors must create
 * before any task is submitted. A saturated pool's rejection handler passes the task to a
 * one-thread fallback pool. If that thread is busy, the task is dropped and a warning logged.
 * executeTaskLevel1 and executeTaskLevel2 catch every Throwable, so their callers never see an
 * exception.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.valletro.upgrade.zalrivo.log.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
   /**
    * With a SynchronousQueue and one thread, it accepts a task only when that thread is idle;
    * otherwise its default abort policy throws.
    */
   private static final ThreadPoolExecutor singleExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new SynchronousQueue());
   private static final RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
      @Override
      public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
         try {
            singleExecutor.execute(r);
         } catch (Throwable e) {
            Log.w("GC_TASK", e);
         }

      }
   };
   private static ThreadPoolExecutor[] executors = new ThreadPoolExecutor[4];

   public static <Params, Progress, Result> void executeTaskLevel2(AsyncTask<Params, Progress, Result> task, Params... params) {
      try {
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute(params);
         } else {
            task.executeOnExecutor(getExecutor(2), params);
         }
      } catch (RejectedExecutionException e) {
         Log.w("GC_TASK", "async task pool full");
      } catch (Throwable e) {
         Log.w("GC_TASK", e);
      }

   }

   public static <Params, Progress, Result> void executeTaskLevel1(AsyncTask<Params, Progress, Result> task, Params... params) {
      try {
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute(params);
         } else {
            task.executeOnExecutor(getExecutor(1), params);
         }
      } catch (RejectedExecutionException e) {
         e.printStackTrace();
         Logger.warn("GC_TASK", "async task pool full");
      } catch (Throwable e) {
         e.printStackTrace();
         Logger.warn("GC_TASK", e);
      }

   }

   /**
    * Levels outside 0..3 throw IllegalArgumentException, which the executeTask methods catch and
    * log.
    */
   private static Executor getExecutor(int level) {
      if (level >= 0 && level <= 3) {
         return executors[level];
      } else {
         throw new IllegalArgumentException("wrong level");
      }
   }

   public static void execute2(Runnable r, int level) {
      try {
         executors[1].execute(r);
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   public static void initExecutors() {
      // Pools 0, 2 and 3 hand tasks off directly, growing up to their maximum thread count before
      // rejecting.
      executors[0] = new ThreadPoolExecutor(3, 10, 5L, TimeUnit.SECONDS, new SynchronousQueue(), rejectionHandler);
      // The unbounded queue makes extra tasks wait rather than start threads beyond the 3 core
      // ones.
      executors[1] = new ThreadPoolExecutor(3, 15, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), rejectionHandler);
      // Core threads of pools 1 to 3 may exit when idle past the keep-alive, while pool 0 keeps
      // its 3.
      executors[1].allowCoreThreadTimeOut(true);
      executors[2] = new ThreadPoolExecutor(3, 10, 15L, TimeUnit.SECONDS, new SynchronousQueue(), rejectionHandler);
      executors[2].allowCoreThreadTimeOut(true);
      executors[3] = new ThreadPoolExecutor(3, 15, 10L, TimeUnit.SECONDS, new SynchronousQueue(), rejectionHandler);
      executors[3].allowCoreThreadTimeOut(true);
   }
}
