/*
 * Holds SDK-wide static state: the application context, a Handler, values derived from the display
 * metrics, a size limit and one shared thread pool. init fills all of it. Until init runs, context
 * and handler are null, the numeric fields keep their defaults and the pool slot is empty, so
 * readers such as Network.isCmwap depend on init having run first.
 */
package com.mi.mimsgsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.DisplayMetrics;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class   GlobalData {
    public static Matrix scaleMatrix;
    public static DisplayMetrics displayMetrics;
    public static Handler handler;
    public static Context context;

    private static int maxCacheSize = 100000;

    @SuppressWarnings("unused")
    private static int flagMode = 1;

    /**
     * Set by init from the application's FLAG_DEBUGGABLE bit.
     */
    private static boolean debuggable;

    private static Object configLock = new Object();

    private static Object dataLock = new Object();

    public static float densityScale = 0;

    public static float density = 0;

    public static int screenWidth = 0;

    public static int screenHeight = 0;

    public static boolean inited = false;

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * One slot for the shared pool, filled by init; a later init replaces the reference.
     */
    private static ThreadPoolExecutor[] executors = new ThreadPoolExecutor[1];

    public static int getMaxSize() {
        return maxSize;
    }

    /**
     * Volatile, so the value init writes is seen by readers on other threads.
     */
    public static volatile int maxSize = 100*1000*1000;

    public static Context getContext() {
        return context;
    }

    /**
     * context must be non-null; it is dereferenced at once.
     */
    public static void init(Context context, int maxSize) {

        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // The right-hand handler is the static field, so an existing Handler survives repeated
        // init calls. A new Handler() binds to the calling thread's Looper, so the first call
        // needs a thread that has one.
        GlobalData.handler = handler != null ? handler : new Handler();

        GlobalData.context = context;
        GlobalData.maxSize = maxSize;

        GlobalData.displayMetrics = GlobalData.context.getResources().getDisplayMetrics();

        GlobalData.screenWidth = GlobalData.displayMetrics.widthPixels;

        GlobalData.screenHeight = GlobalData.displayMetrics.heightPixels;

        // Example: densityDpi 480 gives 2.0f, 240 gives 1.0f and 160 about 0.667f; scaleMatrix
        // uses this factor on both axes.
        GlobalData.densityScale = GlobalData.displayMetrics.densityDpi / 240.0f;

        GlobalData.density = GlobalData.displayMetrics.density;

        GlobalData.scaleMatrix = new Matrix();

        GlobalData.scaleMatrix.setScale(GlobalData.densityScale, GlobalData.densityScale);

        // Keeps width as the shorter side whatever the orientation: 1920x1080 becomes width 1080,
        // height 1920.
        if (GlobalData.screenWidth > GlobalData.screenHeight) {
            int w = GlobalData.screenWidth;

            GlobalData.screenWidth = GlobalData.screenHeight;
            GlobalData.screenHeight = w;
        }

        // Tasks refused when all threads are busy at the limit are dropped with no exception to
        // the submitter.
        RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // rejected tasks are dropped
            }};

        // No core threads and a SynchronousQueue that holds no tasks, so each task goes to an idle
        // thread or a new one, up to cpuCount*20 (160 on 8 cores). Idle threads exit after 30
        // seconds.
        executors[0] = new ThreadPoolExecutor(0, cpuCount*20, 30, TimeUnit.SECONDS, new SynchronousQueue(), rejectedExecutionHandler);
        executors[0].allowCoreThreadTimeOut(true);
    }
}
