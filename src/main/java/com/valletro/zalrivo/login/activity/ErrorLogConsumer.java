/*
 * Shared RxJava error consumer for the camera and gallery pickers that logs the error's toString
 * as a Timber warning. It casts its argument to Throwable.
 */
package com.valletro.zalrivo.login.activity;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorLogConsumer<T> implements Consumer {

    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();

    public ErrorLogConsumer() {
    }

    @Override
    public void accept(Object it) {
        Throwable throwable = (Throwable) it;
        Timber.w("拍照失败:error:%s", new Object[]{throwable.toString()});
    }
}
