package com.valletro.zalrivo.common;

import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The leak-free handler (common.widget.BaseHandler) under the name and callback the activities,
 * fragments and views use: onHandleMessage runs only while the owner is still reachable.
 */
public abstract class BaseHandler<T> extends com.valletro.zalrivo.common.widget.BaseHandler<T> {

    /** The owner's reference, under the name the sign-in screen reads it by. */
    public final WeakReference<T> targetRef = weakReference;
    /** The same reference, under the name the activities' handlers are read by. */
    public final WeakReference<T> activityRef = weakReference;
    /** The same reference, under the name the code input's cursor handler reads it by. */
    public final WeakReference<T> hostReference = weakReference;

    public BaseHandler(T t) {
        super(t);
    }

    @Override
    public final void disposeMessage(Message msg) {
        onHandleMessage(msg);
    }

    public abstract void onHandleMessage(Message msg);
}
