/*
 * Loads an AnimationRes from a T and reports it, or a Throwable, to a LoadCallback; cancelLoad
 * stops a pending load.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.gift.component.AnimationRes;

public interface AnimationLoader<T> {

    /**
     * load
     */
    void load(T t, LoadCallback callback);

    /**
     * cancel load
     */
    void cancelLoad();

    interface LoadCallback {

        void onSuccess(AnimationRes res);

        void onFailure(Throwable e);

    }
}
