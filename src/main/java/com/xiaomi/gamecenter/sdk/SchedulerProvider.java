/*
 * Hands out RxJava schedulers. A lazily created singleton, set with a compare-and-set loop, owns a
 * computation, an IO and a new-thread scheduler. The new-thread and shared-IO accessors pass its
 * schedulers through RxJavaHooks so any registered hook can replace them. computationScheduler and
 * ioScheduler instead return holder-class instances created on first use, separate from the
 * singleton's.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.internal.schedulers.ExecutorScheduler;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;

public final class SchedulerProvider {

    private static final AtomicReference<SchedulerProvider> INSTANCE_REF = new AtomicReference<SchedulerProvider>();

    private static SchedulerProvider getInstance() {
        for (;;) {
            SchedulerProvider ref = INSTANCE_REF.get();
            if (ref != null) {
                return ref;
            }
            ref = new SchedulerProvider();
            // Only the thread whose compare-and-set moves the reference from null wins; a loser
            // loops again and then returns the winner's instance.
            if (INSTANCE_REF.compareAndSet(null, ref)) {
                return ref;
            }
            // Another thread won the race; release this instance's schedulers.
            ref.initHooks();
        }
    }

    private final Scheduler computationHook;
    private final Scheduler ioHook;
    private final Scheduler newThreadHook;

    private SchedulerProvider() {
        RxJavaPlugins.getInstance().getSchedulersHook();
        computationHook = RxJavaSchedulersHook.createComputationScheduler();
        ioHook = RxJavaSchedulersHook.createIoScheduler();
        newThreadHook = RxJavaSchedulersHook.createNewThreadScheduler();
    }

    public static Scheduler computationScheduler() {
        return ComputationHolder.INSTANCE;
    }

    public static Scheduler ioScheduler() {
        return IoHolder.INSTANCE;
    }

    public static Scheduler newThreadScheduler() {
        return RxJavaHooks.onNewThreadScheduler(getInstance().newThreadHook);
    }

    public static Scheduler sharedIoScheduler() {
        return RxJavaHooks.onIOScheduler(getInstance().ioHook);
    }

    public static Scheduler fromExecutor(Executor executor) {
        // Each call builds a new scheduler over the given executor.
        return new ExecutorScheduler(executor);
    }

    /**
     * Shuts down each scheduler that implements SchedulerLifecycle; other kinds have nothing
     * stopped here.
     */
    private synchronized void initHooks() {
        if (computationHook instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) computationHook).shutdown();
        }
        if (ioHook instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) ioHook).shutdown();
        }
        if (newThreadHook instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) newThreadHook).shutdown();
        }
    }

    /**
     * Lazy holder: INSTANCE is created when the class is first used, on the first
     * computationScheduler call, and class initialisation makes that thread-safe.
     */
    private static final class ComputationHolder {
        static final Scheduler INSTANCE = RxJavaSchedulersHook.createComputationScheduler();
    }

    private static final class IoHolder {
        static final Scheduler INSTANCE = RxJavaSchedulersHook.createIoScheduler();
    }
}
