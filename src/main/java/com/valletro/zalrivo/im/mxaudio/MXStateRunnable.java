/*
 * Base for a stoppable worker task. Its three atomic flags are written from other threads and read
 * inside run(): isRunning stays true until setStopped(true), while paused and finished are read
 * directly by subclasses in the same package.
 */
package com.valletro.zalrivo.im.mxaudio;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MXStateRunnable implements Runnable {

    private final AtomicBoolean stopped = new AtomicBoolean(false);
    final AtomicBoolean paused = new AtomicBoolean(false);
    final AtomicBoolean finished = new AtomicBoolean(false);

    public final void setStopped(boolean status) {
        stopped.getAndSet(status);
    }

    protected final boolean isRunning(){
        return !stopped.get();
    }

    // Sets the pause flag to the value passed.
    public final void setPaused(boolean status){
        paused.getAndSet(status);
    }

    public final void setFinished(boolean status){
        finished.getAndSet(status);
    }

}
