/*
 * Adapts an RxJava Observer to lowercase hooks for subclasses. The final methods store the
 * subscription's Disposable in an optional CompositeDisposable, so disposing the composite cancels
 * the request. They take it out again when the stream ends with an error or completion. onNext is
 * passed straight through.
 */
package com.valletro.zalrivo.common.base.rxjava;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;

public abstract class SimpleObserver<T> implements Observer<T> {

    private CompositeDisposable rxDisposable;
    private Disposable disposable;

    public SimpleObserver(){}

    public SimpleObserver(CompositeDisposable rxDisposable) {
        this.rxDisposable = rxDisposable;
    }

    public void onsubscribe(Disposable disposable) {
    }

    public abstract void onnext(T data);

    public abstract void onThrowable(Throwable e);

    public void oncomplete() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        // Skipped when the composite is null or already disposed, in which case the subscription
        // is not tied to it.
        if (rxDisposable != null && !rxDisposable.isDisposed()) {
            rxDisposable.add(disposable);
        }
        onsubscribe(disposable);
    }

    @Override
    public final void onError(Throwable throwable) {
        if (rxDisposable != null && !rxDisposable.isDisposed()) {
            // Removal comes before the hook. In RxJava 2 CompositeDisposable.remove also disposes
            // the item, which is harmless after a terminal event.
            rxDisposable.remove(disposable);
        }
        onThrowable(throwable);
    }

    @Override
    public final void onComplete() {
        if (rxDisposable != null && !rxDisposable.isDisposed()) {
            rxDisposable.remove(disposable);
        }
        oncomplete();
    }

    @Override
    public final void onNext(T data) {
        onnext(data);
    }

    public CompositeDisposable getRxDisposable() {
        return rxDisposable;
    }
}
