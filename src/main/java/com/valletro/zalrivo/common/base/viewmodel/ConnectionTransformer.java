/*
 * SingleTransformer that makes a DataResult request depend on connectivity. At subscription it
 * first checks the network through Connectivity, and flat-maps the Boolean: true subscribes the
 * original upstream, while false emits a failure carrying the stored message and never subscribes
 * upstream.
 */
package com.valletro.zalrivo.common.base.viewmodel;

import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFlatMap;

public class ConnectionTransformer<T> implements SingleTransformer<DataResult<T>, DataResult<T>> {
    private String networkErrorMessage;

    public ConnectionTransformer(String networkErrorMessage) {
        this.networkErrorMessage = networkErrorMessage;
    }

    @Override
    public final SingleSource<DataResult<T>> apply(Single<DataResult<T>> upstream) {
        // Checked anew for each subscription and on the subscribing thread, not at apply time.
        Single<Boolean> connectionCheck = Single.create((SingleOnSubscribe<Boolean>) e -> {
            if (Connectivity.isConnected(AppContextProvider.getContext())) {
                e.onSuccess(Boolean.TRUE);
            } else {
                e.onSuccess(Boolean.FALSE);
            }
        });

        Function<Boolean, SingleSource<DataResult<T>>> mapper = isOnline -> {
            if (isOnline) {
                return upstream;
            }

            // The offline failure uses the code -2 set by the three-argument DataResult
            // constructor.
            return Single.create((SingleOnSubscribe<DataResult<T>>) e -> e.onSuccess(DataResult.<T>failure(networkErrorMessage)));
        };
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        // Built directly with SingleFlatMap, this is the same as connectionCheck.flatMap(mapper).
        return RxJavaPlugins.onAssembly(new SingleFlatMap<Boolean, DataResult<T>>(connectionCheck, mapper));
    }
}
