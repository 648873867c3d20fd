/*
 * Runs compute() on whatever thread executes run(), then passes its result to the optional
 * callback, posted either to the main Handler or to BackgroundExecutor as runOnMainThread()
 * chooses. Without a callback, the result is computed and dropped. Subclasses supply both abstract
 * methods.
 */
package com.valletro.upgrade.zalrivo.handler;

import com.xiaomi.gamecenter.sdk.BackgroundExecutor;

public abstract class CallbackRunnable<T> implements Runnable {
    public Callback<T> callback;

    @Override
    public void run() {
        final T result = compute();
        if (callback == null) {
            return;
        }

        if (runOnMainThread()) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.call(result);
                }
            });
        } else {
            BackgroundExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.call(result);
                }
            });
        }
    }

    public abstract T compute();

    public abstract boolean runOnMainThread();

    public interface Callback<T> {
        void call(T result);
    }
}
