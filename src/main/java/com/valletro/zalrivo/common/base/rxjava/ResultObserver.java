package com.valletro.zalrivo.common.base.rxjava;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Hands a reply to a live data as a DataResult of what the caller takes from it: a success for code 0;
 * otherwise a failure with the code, its message and (when a reply came) what the reply holds.
 */
public final class ResultObserver<T, R> extends SimpleNetObserver<T> {
    private final MutableLiveData<DataResult<R>> result;
    private final ToIntFunction<T> code;
    private final Function<T, R> data;

    private ResultObserver(CompositeDisposable disposables, MutableLiveData<DataResult<R>> result, ToIntFunction<T> code,
                           Function<T, R> data) {
        super(disposables);
        this.result = result;
        this.code = code;
        this.data = data;
    }

    /** Sends the request under the command and hands the reply, as the data function reads it, to the result. */
    public static <T, R> void send(GeneratedMessage request, String command, Parser<T> parser, ToIntFunction<T> code,
                                   Function<T, R> data, MutableLiveData<DataResult<R>> result, CompositeDisposable disposables) {
        RxUtil.subscribe(NetObservable.request(request, command, parser), new ResultObserver<>(disposables, result, code, data));
    }

    /** The same, handing on the reply itself. */
    public static <T> void send(GeneratedMessage request, String command, Parser<T> parser, ToIntFunction<T> code,
                                MutableLiveData<DataResult<T>> result, CompositeDisposable disposables) {
        send(request, command, parser, code, Function.identity(), result, disposables);
    }

    @Override
    public int extractCode(T reply) {
        return code.applyAsInt(reply);
    }

    @Override
    public void onSuccess(T reply) {
        result.setValue(DataResult.success(data.apply(reply)));
    }

    @Override
    public void onFailure(int code, String message) {
    }

    @Override
    public void onResult(T reply, int code, String message) {
        result.setValue(new DataResult<>(false, reply == null ? null : data.apply(reply), code, message));
    }

    @Override
    public void onException(Throwable e) {
        result.setValue(DataResult.failure(getErrorMessage(-1)));
    }
}
