/*
 * Sends the outcome of a GIF request to a GifsCallback. A non-null GifsResponse goes to
 * onGifsResponse, and a null response or a BaseError goes to onGifsError.
 */
package com.valletro.zalrivo.account.personal.chat.gifview.presenter;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;
import com.xiaomi.gamecenter.sdk.GifsCallback;

import java.lang.ref.WeakReference;

public final class GifsResponseCallback extends BasePresenter<GifsCallback>.a_2<GifsResponse> {

    final boolean action;

    public GifsResponseCallback(GifPresenter presenter, WeakReference<GifsCallback> callbackRef, boolean action) {
        // presenter.super makes the given GifPresenter the enclosing instance of this inner-class
        // object.
        presenter.super(callbackRef);
        this.action = action;
    }

    @Override
    public final void a(GifsCallback callback, GifsResponse gifsResponse) {
        // A null response is reported as a new, empty BaseError instead of being passed on.
        if (gifsResponse == null) {
            callback.onGifsError(new BaseError());
            return;
        }

        callback.onGifsResponse(gifsResponse);

    }

    @Override
    public final void a(GifsCallback callback, BaseError error) {
        callback.onGifsError(error);
    }
}
