/*
 * Handler that keeps its target only through a weak reference and passes each message to
 * disposeMessage while that target is still reachable. Messages that arrive after the target has
 * been collected are dropped.
 */
package com.valletro.zalrivo.common.widget;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 避免内存泄露的 Handler
 */
public abstract class BaseHandler<T> extends Handler {
    protected WeakReference<T> weakReference;

    public BaseHandler(T t) {
        this.weakReference = new WeakReference<>(t);
    }

    public BaseHandler(T t, @Nullable Callback callback) {
        super(callback);
        this.weakReference = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // disposeMessage runs only if the target was still reachable at this check.
        if (weakReference != null && weakReference.get() != null) {
            disposeMessage(msg);
        }
    }

    public abstract void disposeMessage(Message msg);
}
