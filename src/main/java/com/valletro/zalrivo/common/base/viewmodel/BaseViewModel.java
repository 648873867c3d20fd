/*
 * Base ViewModel that owns one CompositeDisposable for all RxJava subscriptions started by
 * subclasses. requestResult hands that container to ResultObserver so the request is cancelled
 * with the ViewModel. clearDisposables cancels everything but leaves a fresh container behind,
 * while onCleared cancels and leaves the field null. The lifecycle callbacks are empty and final,
 * so subclasses cannot override them.
 */
package com.valletro.zalrivo.common.base.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.valletro.zalrivo.common.base.rxjava.ResultObserver;

import java.util.function.ToIntFunction;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public abstract class BaseViewModel extends ViewModel implements LifecycleObserver {

    /**
     * Public and replaced at runtime: a reference read before clearDisposables or onCleared points
     * to the disposed container.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sends the request; the reply whose code is 0, else the failure with its code and message,
     * reaches the returned LiveData on the main thread.
     */
    protected final <T> MutableLiveData<DataResult<T>> requestResult(GeneratedMessage req, String command, Parser<T> parser,
                                                                     ToIntFunction<T> code) {
        MutableLiveData<DataResult<T>> data = new MutableLiveData<>();
        ResultObserver.send(req, command, parser, code, data, disposables);
        return data;
    }

    /**
     * 清空订阅
     */
    public void clearDisposables() {
        if (null != disposables) {
            try {
                // A disposed CompositeDisposable disposes anything added to it afterwards, so a
                // new one is created below for later subscriptions.
                disposables.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            disposables = null;
        }
        disposables = new CompositeDisposable();

    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (null != disposables) {
            try {
                disposables.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Left null, so addDisposable and removeDisposable skip it afterwards, and
            // getDisposables returns null.
            disposables = null;
        }

        Timber.d("%s onCleared...", this.getClass().getSimpleName());
    }

    /**
     * Observed lifecycle events reach these empty final methods and nothing else happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    protected final void onLifecycleChange(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected final void onCreate(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected final void onResume(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected final void onPause(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected final void onDestory() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected final void onStop(LifecycleOwner owner) {
    }

    public final CompositeDisposable getDisposables() {
        return disposables;
    }
}
