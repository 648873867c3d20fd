/*
 * Presenter for a GifsCallback that only passes the callback to BasePresenter's constructor.
 */
package com.valletro.zalrivo.account.personal.chat.gifview.presenter;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.xiaomi.gamecenter.sdk.GifsCallback;

public class GifPresenter extends BasePresenter<GifsCallback> {

    public GifPresenter(GifsCallback callback) {
        super(callback);
    }

}
