/*
 * Base for runnables that carry stop, pause and focus-loss flags as atomic booleans, so another
 * thread can set them while run() polls them. Setting a flag does not interrupt run() by itself;
 * the subclass decides where to check.
 */
package com.xiaomi.channel.common.audio;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StateRunnable implements Runnable {

    /**
     * All flags start false, so a new runnable counts as running, unpaused and without focus loss.
     */
    private final AtomicBoolean stopState = new AtomicBoolean(false);
    private final AtomicBoolean pauseState = new AtomicBoolean(false);
    private final AtomicBoolean focusLossState = new AtomicBoolean(false);

    public boolean isFocusLoss() {
        return this.focusLossState.get();
    }

    public boolean isNotStopped() {
        return !this.stopState.get();
    }

    public boolean isPaused() {
        return this.pauseState.get();
    }

    public void setFocusLoss(boolean focusLoss) {
        this.focusLossState.getAndSet(focusLoss);
    }

    public void setPaused(boolean paused) {
        this.pauseState.getAndSet(paused);
    }

    public void setStopped(boolean stopped) {
        this.stopState.getAndSet(stopped);
    }
}
