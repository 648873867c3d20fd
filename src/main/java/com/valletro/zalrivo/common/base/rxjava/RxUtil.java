/*
 * Helpers that subscribe an Observable with its upstream work on Schedulers.io() and deliver
 * results on BackgroundExecutor.scheduler(). They differ only in what receives the events and
 * whether a Disposable is returned.
 */
package com.valletro.zalrivo.common.base.rxjava;

import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

public class RxUtil {

    public static <T> void subscribeAndConsume(Observable<T> observable, Observer<T> consumer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(BackgroundExecutor.scheduler())
                .subscribe(consumer);
    }

    /** The name most callers use for subscribeAndConsume. */
    public static <T> void subscribe(Observable<T> observable, Observer<T> consumer) {
        subscribeAndConsume(observable, consumer);
    }

    /**
     * No onError handler is given, so in RxJava 2 any error goes to the global RxJavaPlugins error
     * handler.
     */
    public static Disposable subscribeDefault(Observable observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(BackgroundExecutor.scheduler())
                .subscribe();
    }

    public static <T> Disposable subscribeWithCallback(Observable<T> observable, Consumer<T> consumer) {
        // Only onNext is supplied; errors go to the RxJavaPlugins handler in the same way.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(BackgroundExecutor.scheduler())
                .subscribe(consumer);
    }
}
