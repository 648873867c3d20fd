// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): a send whose result is awaited.
package com.mi.milink.sdk.base;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class MessageTask<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile boolean cancelled;
    private T result;
    private Throwable failure;

    public abstract void doSendWork();

    public MessageTask<T> start() {
        doSendWork();
        return this;
    }

    protected synchronized void set(T value) {
        if (done.getCount() > 0) {
            result = value;
            done.countDown();
        }
    }

    protected synchronized void setException(Throwable t) {
        if (done.getCount() > 0) {
            failure = t;
            done.countDown();
        }
    }

    public boolean isDone() {
        return done.getCount() == 0;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        done.countDown();
    }

    public T getResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return result;
    }
}
