package com.valletro.zalrivo;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * The application: the one process-wide context (getInstance) and the start of the program.
 * startTime is when the process began, for the start-up timings the splash logs.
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
        registerActivityLifecycleCallbacks(AppActivityManager.getInstance());
        registerActivityLifecycleCallbacks(com.valletro.zalrivo.common.AppActivityManager.getInstance());
    }
}
