package com.valletro.zalrivo.common.base.task;

import android.os.Handler;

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
}
