/*
 * Runs AsyncTask work on a shared thread pool kept in s_executors. init must run first, because it
 * creates the pool in slot ASYNC_EXECUTOR_LEVEL_LOCAL_IO, which starts out null. After that,
 * exeIOTask submits tasks to that pool on API 11 and later. Any task the pool rejects is passed to
 * a one-thread fallback executor through rehHandler.
 */
package com.xiaomi.gamecenter.h5core;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步任务的简单封装类
 */
class AsyncTaskUtils {

	public static final int ASYNC_EXECUTOR_LEVEL_LOCAL_IO = 0;

	/**
	 * There is one slot per level and only level 0 exists, so getExecutorByLevel throws
	 * ArrayIndexOutOfBoundsException for any other level.
	 */
	private static ThreadPoolExecutor[] s_executors = new ThreadPoolExecutor[1];

	/**
	 * With a SynchronousQueue and a single thread, the fallback takes a task only while its thread
	 * is idle; otherwise execute throws and the handler logs the error.
	 */
	private static final ThreadPoolExecutor backupExe = new ThreadPoolExecutor(
			1, 1, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

	private static final RejectedExecutionHandler rehHandler = new RejectedExecutionHandler() {
		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
			try {
				backupExe.execute(r);
			} catch (Throwable ee) {
				Log.w("H5CoreAsyncTaskUtils", ee);
			}
		}
	};

	public static Executor getExecutorByLevel(int level) {
		return s_executors[level];
	}

	public static void init() {
		// The LinkedBlockingQueue is unbounded, so extra tasks wait in the queue instead of
		// starting threads beyond the 3 core ones.
		s_executors[ASYNC_EXECUTOR_LEVEL_LOCAL_IO] = new ThreadPoolExecutor(3,
				15, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				rehHandler);
		// Lets even the 3 core threads end after 10 idle seconds.
		s_executors[ASYNC_EXECUTOR_LEVEL_LOCAL_IO]
				.allowCoreThreadTimeOut(true);
	}

	@SuppressLint("NewApi")
	public static <Params, Progress, Result> void exeIOTask(
			AsyncTask<Params, Progress, Result> task, Params... params) {
		try {
			// executeOnExecutor exists only from API 11 (Honeycomb), which is why the SuppressLint
			// is needed and why older versions fall back to execute.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				task.execute(params);
			} else {
				task.executeOnExecutor(getExecutorByLevel(ASYNC_EXECUTOR_LEVEL_LOCAL_IO),
								params);
			}
		} catch (RejectedExecutionException ree) {
			ree.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private AsyncTaskUtils() {
	}
}
