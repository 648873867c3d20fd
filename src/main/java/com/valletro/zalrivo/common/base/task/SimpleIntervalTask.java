package com.valletro.zalrivo.common.base.task;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.base.SwitchLiveData;

/**
 * 简单间隔任务
 */
public class SimpleIntervalTask implements Observer, Runnable {
    /**
     * Each posted true value arrives at onChanged, which runs the task and queues this Runnable
     * again.
     */
    private final SwitchLiveData<Boolean> trigger;
    private boolean immediate;
    private boolean running;
    private Handler handler;
    private Runnable task;
    private long interval;

    /**
     * interval is the delay in milliseconds passed to Handler.postDelayed between runs.
     */
    public SimpleIntervalTask(Runnable task, long interval) {
        this.trigger = new SwitchLiveData<>();
        this.task = task;
        this.interval = interval;
    }

    /**
     * Posting through the trigger, rather than calling the task directly, makes each run go
     * through onChanged.
     */
    @Override
    public void run() {
        trigger.postValue(true);
    }

    @Override
    public void onChanged(Object o) {
        // Null and false values are ignored, so no further run is queued for them.
        if (o != null) {
            Boolean aBoolean = (Boolean) o;
            if (aBoolean) {
                if (!immediate || (running && handler != null && task != null)) {
                    // 执行任务并安排下一次执行
                    task.run();
                    handler.postDelayed(this, interval);
                }
            }
        }
    }

    /** The task runs only while the owner is active: the trigger is observed with it. */
    public void bindLifecycle(LifecycleOwner owner) {
        trigger.observe(owner, this);
    }

    /** Runs the task now, then every interval until paused or stopped. */
    public void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(this);
        running = true;
        immediate = true;
        run();
    }

    public void pause() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    /** Goes on after a pause: the next run comes one interval later. */
    public void resume() {
        if (handler == null) {
            start();
            return;
        }
        handler.removeCallbacks(this);
        running = true;
        handler.postDelayed(this, interval);
    }

    public void stop() {
        pause();
        trigger.removeObserver(this);
    }
}
