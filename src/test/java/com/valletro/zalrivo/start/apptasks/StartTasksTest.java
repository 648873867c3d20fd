package com.valletro.zalrivo.start.apptasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valletro.zalrivo.start.TaskDispatcher;
import com.xiaomi.gamecenter.sdk.AppLifecycleManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start tasks: the app's foreground state follows the process (a main-thread task), Rx
 * errors are logged, the time task sets up time zones and a failed clock sync ends in its error
 * consumer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTasksTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void foregroundStateFollowsTheProcessLifecycle() {
        TaskDispatcher dispatcher = new TaskDispatcher();
        dispatcher.addTask(new AppLifeCycleManagerTask());
        // A main-thread task waits for runMainTasks instead of going to the executor.
        assertTrue(dispatcher.tasks.isEmpty());
        dispatcher.runMainTasks();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertTrue(AppLifecycleManager.INSTANCE.isInForeground());
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertFalse(AppLifecycleManager.INSTANCE.isInForeground());
    }

    @Test
    public void undeliverableRxErrorsAreLoggedNotThrown() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = thread.getUncaughtExceptionHandler();
        List<Throwable> uncaught = new ArrayList<>();
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            new RxJavaErrorHandlerTask().run();
            RxJavaPlugins.onError(new IllegalStateException("late error"));
        } finally {
            thread.setUncaughtExceptionHandler(before);
        }
        assertTrue(uncaught.isEmpty());
    }

    @Test
    public void timeTaskLoadsZonesAndAFailedClockSyncIsConsumed() {
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        // The sync runs at once on this thread instead of on the io scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        new AndroidThreeTenTask().run();
        assertEquals("Asia/Shanghai", ZoneId.of("Asia/Shanghai").getId());
        assertTrue(undelivered.isEmpty());
    }
}
