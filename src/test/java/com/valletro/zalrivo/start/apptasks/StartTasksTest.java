package com.valletro.zalrivo.start.apptasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.xiaomi.gamecenter.sdk.AppLifecycleManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start tasks of this part: the app's foreground state follows the process, Rx errors are logged. */
@RunWith(RobolectricTestRunner.class)
public class StartTasksTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void foregroundStateFollowsTheProcessLifecycle() {
        new AppLifeCycleManagerTask().run();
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
}
