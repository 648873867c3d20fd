package com.valletro.zalrivo;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ScreenFitManager;
import com.valletro.zalrivo.start.TaskDispatcher;
import com.valletro.zalrivo.start.apptasks.AndroidThreeTenTask;
import com.valletro.zalrivo.start.apptasks.AppEventTrackTask;
import com.valletro.zalrivo.start.apptasks.AppLifeCycleManagerTask;
import com.valletro.zalrivo.start.apptasks.AppPayTask;
import com.valletro.zalrivo.start.apptasks.CrashReportTask;
import com.valletro.zalrivo.start.apptasks.DatabaseTask;
import com.valletro.zalrivo.start.apptasks.FeatureManagerTask;
import com.valletro.zalrivo.start.apptasks.FrescoTask;
import com.valletro.zalrivo.start.apptasks.IFlyTekManagerTask;
import com.valletro.zalrivo.start.apptasks.JCoroutineTask;
import com.valletro.zalrivo.start.apptasks.LoginSdkTask;
import com.valletro.zalrivo.start.apptasks.LogDeviceInfoTask;
import com.valletro.zalrivo.start.apptasks.LogTask;
import com.valletro.zalrivo.start.apptasks.MilinkTask;
import com.valletro.zalrivo.start.apptasks.MipushTask;
import com.valletro.zalrivo.start.apptasks.MmkvInitTask;
import com.valletro.zalrivo.start.apptasks.OrderManagerTask;
import com.valletro.zalrivo.start.apptasks.RouterTask;
import com.valletro.zalrivo.start.apptasks.RxJavaErrorHandlerTask;
import com.valletro.zalrivo.start.apptasks.SettingTask;
import com.valletro.zalrivo.start.apptasks.SmInitTask;
import com.valletro.zalrivo.start.utils.Utils;
import com.xiaomi.gamecenter.h5core.H5CoreModule;

import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

/**
 * The application: the one process-wide context (getInstance) and the start of the program.
 * startTime is when the process began, for the start-up timings the splash logs. onCreate runs the
 * start tasks (com.valletro.zalrivo.start) through TaskDispatcher: in the main process every task
 * runs on the dispatcher's pool, each after the tasks it depends on, and onCreate waits for the
 * blocking ones (log, storage, database, MiLink, routes, orders); in another process only the tasks that ask to
 * run there (needsRun false) are run. ARouter, which several screens navigate with, is started first
 * (before init every ARouter call throws).
 */
public class App extends Application {
    public static long startTime;

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        startTime = SystemClock.elapsedRealtime();
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
        ScreenFitManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(AppActivityManager.getInstance());
        registerActivityLifecycleCallbacks(com.valletro.zalrivo.common.AppActivityManager.getInstance());
        SensorsEvent.init(this);
        H5CoreModule.init(false);
        // ARouter's own services (the interceptor service every navigation passes) stand in its generated
        // route group, which its class scan finds only in an installed app's dex files: handed in first.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            Timber.e(e, "ARouter's route group");
        }
        ARouter.init(this);

        TaskDispatcher.appContext = this;
        TaskDispatcher.mainPhaseDone = Utils.isMainProcess(this);
        TaskDispatcher.initialized = true;
        TaskDispatcher dispatcher = new TaskDispatcher();
        dispatcher.addTask(new LogTask())
                .addTask(new MmkvInitTask())
                .addTask(new DatabaseTask())
                .addTask(new MilinkTask())
                .addTask(new RouterTask())
                .addTask(new FeatureManagerTask())
                .addTask(new SmInitTask())
                .addTask(new LogDeviceInfoTask())
                .addTask(new CrashReportTask())
                .addTask(new FrescoTask())
                .addTask(new AppEventTrackTask())
                .addTask(new JCoroutineTask())
                .addTask(new SettingTask())
                .addTask(new LoginSdkTask())
                .addTask(new RxJavaErrorHandlerTask())
                .addTask(new AppPayTask())
                .addTask(new IFlyTekManagerTask())
                .addTask(new AndroidThreeTenTask())
                .addTask(new MipushTask())
                .addTask(new AppLifeCycleManagerTask())
                .addTask(new OrderManagerTask());
        dispatcher.waitLatch = new CountDownLatch(dispatcher.waitingCount.get());
        dispatcher.dispatch();
        dispatcher.runMainTasks();
        dispatcher.waitForTasks();
    }
}
