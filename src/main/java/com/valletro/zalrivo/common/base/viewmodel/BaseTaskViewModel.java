/*
 * Runs a DataTask on the network executor as an RxJava Single, and turns its reply codes into
 * messages. requestData wraps the task in a ConnectionTransformer, so the task is only subscribed
 * when the device is online, and otherwise the caller gets a failure carrying the message for code
 * -1. A task that returns null becomes a failure carrying the message for code -2. Disposables go
 * into the CompositeDisposable inherited from BaseViewModel.
 */
package com.valletro.zalrivo.common.base.viewmodel;

import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.UidNameProvider;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

public class BaseTaskViewModel extends BaseViewModel {
    protected UidNameProvider messageProvider;

    protected final void setMessageProvider(UidNameProvider messageProvider) {
        this.messageProvider = messageProvider;
    }

    /**
     * Created lazily, so a subclass that never calls setMessageProvider falls back to
     * DefaultMessageProvider, where every code is answered by the resources in
     * BaseMessageProvider.
     */
    private UidNameProvider getMessageProvider() {
        if (null == messageProvider) {
            messageProvider = new DefaultMessageProvider(AppContextProvider.getContext());
        }

        return messageProvider;
    }

    public final String getMessage2(final int uid) {
        return getMessageProvider().provide(uid);
    }

    public final String getMessageByCode(long rescode) {
        return getMessageProvider().provide(rescode);
    }

    /** The form Kotlin callers use with an Int reply code. */
    public final String getMessageByCode(int rescode) {
        return getMessageByCode((long) rescode);
    }

    public final <T> Single<DataResult<T>> requestData(DataTask<T> task) {
        Single<DataResult<T>> observable = requestDataAsync(task);
        // The offline message is looked up when requestData is called, not when the Single is
        // subscribed.
        return Single.wrap(ObjectHelper.requireNonNull(new ConnectionTransformer<T>(getMessage2(-1)), "transformer is null").apply(observable));
    }

    protected final <T> Single<DataResult<T>> requestDataAsync(final DataTask<T> task) {
        // Nothing runs until subscription; then runTask runs on the network executor, and an
        // exception from execute is delivered through the emitter as onError.
        return Single
                .create((SingleOnSubscribe<DataResult<T>>) emitter -> runTask(task, emitter))
                .subscribeOn(Schedulers.from(AppExecutors.networkExecutor));
    }

    private void runTask(DataTask task, SingleEmitter e) throws Exception {
        DataResult dr = task.execute();
        // With the default provider, -2 matches none of the listed codes, so the failure carries
        // the generic communication-failed string.
        if (null == dr) {
            dr = DataResult.failure(getMessage2(-2));
        }
        e.onSuccess(dr);
    }

    /**
     * 添加Rxjava的Disposable到ViewModel维护的CompositeDisposable中，在ViewModel生命周期结束时，会自动取消
     */
    protected final void addDisposable(Disposable disposable) {
        // Only live disposables are added to a live container; after onCleared the container is
        // null and the call does nothing.
        if (disposable != null && !disposable.isDisposed() && disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    /**
     * 移除一个Disposable
     */
    protected final void removeDisposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed() && disposables != null && !disposables.isDisposed()) {
            // CompositeDisposable.remove also disposes what it removes, so this cancels the
            // subscription as well.
            disposables.remove(disposable);
        }
    }

    public interface DataTask<T> {
        DataResult<T> execute() throws InvalidProtocolBufferException, InterruptedException;
    }

    /** The name some callers use for DataTask. */
    public interface Task<T> extends DataTask<T> {
    }
}
